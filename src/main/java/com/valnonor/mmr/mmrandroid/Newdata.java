/*
 * Carries the string fields of a commodity rate or a news item between Android components by
 * implementing Parcelable, with plain getters and setters. The Parcel constructor reads the same
 * 38 strings in exactly the order that writeToParcel writes them. Adding, removing or reordering a
 * field in only one of the two shifts every value after it.
 */
package com.valnonor.mmr.mmrandroid;

import android.os.Parcel;
import android.os.Parcelable;

public class Newdata implements Parcelable {
    private String commodity, comm_sensex, comm_time, comm_percnt, cname, avg, date, ratestatus, diff, title, description, newsid, group_name, rsg_id,
            newsyear, rsname, es_name, rs_item_name, entry_date;
    /**
     * These capitalised fields start as empty strings on the no-argument constructor, while the
     * lower-case fields above and the fields below start as null; a parcel round trip keeps
     * whichever value was written, null included.
     */
    private String Time = "";
    private String NewsDescription = "";
    /**
     * NewsId is a separate field from the lower-case newsid, with its own accessor pair
     * (getNewsId/setNewsId as against getNewsid/setNewsid), so setting one does not change the
     * other.
     */
    private String NewsId = "";
    private String ImageUrl = "";
    private String NewsTitle = "";
    private String Year = "";
    private String AddedBy = "";
    private String ProfilePic = "";
    private String ImageExt = "";
    /**
     * Date is separate from the lower-case date that getDate and setDate use; in the shown code it
     * is only written to and read from the parcel.
     */
    private String Date = "";
    private String Pdf_link= "";
    private String rate;
    private String diffRate;
    private String diffInPercentage;
    private String timenews;
    private String titlenews;
    private String descriptionnews;
    private String image_name_news;
    private String teasernews;

    /**
     * Leaves every field at its declared default and fills nothing in.
     */
    public Newdata() {
    }

    /**
     * Returns "" rather than null until a value is set or read from a parcel.
     */
    public String getPdf_link() {
        return Pdf_link;
    }

    public void setPdf_link(String pdf_link) {
        Pdf_link = pdf_link;
    }

    /**
     * Returns null until setCommodity is called or a parcel supplies a value.
     */
    public String getCommodity() {
        return commodity;
    }

    public String getImageExt() {
        return ImageExt;
    }

    public void setImageExt(String imageExt) {
        ImageExt = imageExt;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public String getComm_sensex() {
        return comm_sensex;
    }

    public void setComm_sensex(String comm_sensex) {
        this.comm_sensex = comm_sensex;
    }

    public String getComm_time() {
        return comm_time;
    }

    public void setComm_time(String comm_time) {
        this.comm_time = comm_time;
    }

    public String getComm_percnt() {
        return comm_percnt;
    }

    public void setComm_percnt(String comm_percnt) {
        this.comm_percnt = comm_percnt;
    }

    /**
     * Used only through CREATOR. Each readString call takes the next string in sequence, so the
     * order here must match writeToParcel line for line; for example, AddedBy is the 26th string
     * in both.
     */
    protected Newdata(Parcel in) {
        commodity = in.readString();
        comm_sensex = in.readString();
        comm_time = in.readString();
        comm_percnt = in.readString();
        cname = in.readString();
        avg = in.readString();
        date = in.readString();
        ratestatus = in.readString();
        diff = in.readString();
        title = in.readString();
        description = in.readString();
        newsid = in.readString();
        group_name = in.readString();
        rsg_id = in.readString();
        newsyear = in.readString();
        rsname = in.readString();
        es_name = in.readString();
        rs_item_name = in.readString();
        entry_date = in.readString();
        Time = in.readString();
        NewsDescription = in.readString();
        NewsId = in.readString();
        ImageUrl = in.readString();
        NewsTitle = in.readString();
        Year = in.readString();
        AddedBy = in.readString();
        ProfilePic = in.readString();
        ImageExt = in.readString();
        Date = in.readString();
        Pdf_link = in.readString();
        rate = in.readString();
        diffRate = in.readString();
        diffInPercentage = in.readString();
        timenews = in.readString();
        titlenews = in.readString();
        descriptionnews = in.readString();
        image_name_news = in.readString();
        teasernews = in.readString();
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    /**
     * Time is separate from timenews, which has its own getter and setter further down.
     */
    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getYear() {
        return Year;
    }


    public void setYear(String year) {
        Year = year;
    }



    public String getRs_item_name() {
        return rs_item_name;
    }

    public void setRs_item_name(String rs_item_name) {
        this.rs_item_name = rs_item_name;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    /**
     * Rates and differences are kept as strings exactly as given; no number is parsed or checked
     * here.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDiffRate() {
        return diffRate;
    }

    public void setDiffRate(String diffRate) {
        this.diffRate = diffRate;
    }

    public String getDiffInPercentage() {
        return diffInPercentage;
    }

    public void setDiffInPercentage(String diffInPercentage) {
        this.diffInPercentage = diffInPercentage;
    }

    public String getNewsyear() {
        return newsyear;
    }

    public void setNewsyear(String newsyear) {
        this.newsyear = newsyear;
    }

    public String getTimenews() {
        return timenews;
    }

    public void setTimenews(String timenews) {
        this.timenews = timenews;
    }

    public String getTitlenews() {
        return titlenews;
    }

    public void setTitlenews(String titlenews) {
        this.titlenews = titlenews;
    }

    public String getDescriptionnews() {
        return descriptionnews;
    }

    public void setDescriptionnews(String descriptionnews) {
        this.descriptionnews = descriptionnews;
    }

    public String getImage_name_news() {
        return image_name_news;
    }

    public void setImage_name_news(String image_name_news) {
        this.image_name_news = image_name_news;
    }

    public String getTeasernews() {
        return teasernews;

    }

    public void setTeasernews(String teasernews) {
        this.teasernews = teasernews;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    /**
     * Uses the lower-case date field, not the capitalised Date.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRatestatus() {
        return ratestatus;
    }

    public void setRatestatus(String ratestatus) {
        this.ratestatus = ratestatus;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }


    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getRsg_id() {
        return rsg_id;
    }

    public void setRsg_id(String rsg_id) {
        this.rsg_id = rsg_id;
    }

    /**
     * Uses the lower-case newsid field, not NewsId.
     */
    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getRsname() {
        return rsname;
    }

    public void setRsname(String rsname) {
        this.rsname = rsname;
    }

    public String getEs_name() {
        return es_name;
    }

    public void setEs_name(String es_name) {
        this.es_name = es_name;
    }

    public String getNewsDescription() {
        return NewsDescription;
    }

    public void setNewsDescription(String newsDescription) {
        NewsDescription = newsDescription;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Android looks up this public static CREATOR to rebuild objects from a parcel and to size
     * arrays of them.
     */
    public static final Creator<Newdata> CREATOR = new Creator<Newdata>() {
        @Override
        public Newdata createFromParcel(Parcel in) {
            return new Newdata(in);
        }

        @Override
        public Newdata[] newArray(int size) {
            return new Newdata[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 38 fields in the order the Parcel constructor reads them; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commodity);
        dest.writeString(comm_sensex);
        dest.writeString(comm_time);
        dest.writeString(comm_percnt);
        dest.writeString(cname);
        dest.writeString(avg);
        dest.writeString(date);
        dest.writeString(ratestatus);
        dest.writeString(diff);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(newsid);
        dest.writeString(group_name);
        dest.writeString(rsg_id);
        dest.writeString(newsyear);
        dest.writeString(rsname);
        dest.writeString(es_name);
        dest.writeString(rs_item_name);
        dest.writeString(entry_date);
        dest.writeString(Time);
        dest.writeString(NewsDescription);
        dest.writeString(NewsId);
        dest.writeString(ImageUrl);
        dest.writeString(NewsTitle);
        dest.writeString(Year);
        dest.writeString(AddedBy);
        dest.writeString(ProfilePic);
        dest.writeString(ImageExt);
        dest.writeString(Date);
        dest.writeString(Pdf_link);
        dest.writeString(rate);
        dest.writeString(diffRate);
        dest.writeString(diffInPercentage);
        dest.writeString(timenews);
        dest.writeString(titlenews);
        dest.writeString(descriptionnews);
        dest.writeString(image_name_news);
        dest.writeString(teasernews);

    }
    /**
     * AddedBy defaults to "" and travels 26th in the parcel order.
     */
    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }
}
