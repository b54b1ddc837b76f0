package ca.welnotra.infinitelistview;

public final class R {
    private R() {}
}
