/* Stand-in for Google's Firebase service, which can't be reached from here: only the members this project calls. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The short link is the long link built from the builder's parts, made here with no network. */
public class DynamicLink {

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;
        private SocialMetaTagParameters social;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters social) {
            this.social = social;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri.Builder b = Uri.parse(domainUriPrefix + "/").buildUpon()
                    .appendQueryParameter("link", String.valueOf(link));
            if (social != null) {
                if (social.title != null) b.appendQueryParameter("st", social.title);
                if (social.description != null) b.appendQueryParameter("sd", social.description);
                if (social.imageUrl != null) b.appendQueryParameter("si", social.imageUrl.toString());
            }
            final Uri longLink = b.build();
            // This task is already complete and never fails, unlike the real service, whose task
            // completes only after the server replies and can fail.
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return longLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return longLink.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
        }
    }

    public static class SocialMetaTagParameters {
        String title;
        String description;
        Uri imageUrl;

        public static class Builder {
            private final SocialMetaTagParameters p = new SocialMetaTagParameters();

            public Builder setTitle(String title) {
                p.title = title;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                p.imageUrl = imageUrl;
                return this;
            }

            public Builder setDescription(String description) {
                p.description = description;
                return this;
            }

            public SocialMetaTagParameters build() {
                return p;
            }
        }
    }
}
