/*
 * Acts as one shared in-memory store for the app's fetched data: user ids, rate entries, news
 * lists, single news-detail values, ad and related-news lists, and a few status flags. Because it
 * extends Application, it can serve as the app-wide instance when registered as the application
 * class, so values written by one screen can be read by another. Most String setters on List
 * fields append one value rather than replace it. The getters hand back the live list itself.
 * Nothing in this class clears or trims a list, so entries keep piling up across loads unless a
 * caller empties the returned list.
 */
package com.valnonor.mmr.mmrandroid.appliactiondata;

import android.app.Application;

import com.valnonor.mmr.mmrandroid.model.CenterAdClass;
import com.valnonor.mmr.mmrandroid.model.RelatedNewsClass;

import java.util.ArrayList;
import java.util.List;

public class MmrData extends Application {

    /**
     * Raw, untyped lists that accept any object, including null. The class does not link one list
     * to another, so reading index i across several lists as one record only holds if callers
     * append to each list in the same order and the same number of times.
     */
    private List pk_user_id = new ArrayList();
    private List fk_role_id = new ArrayList();
    private List rs_id = new ArrayList();
    private List cname = new ArrayList();
    private List avg = new ArrayList();
    private List date = new ArrayList();
    private List ratestatus = new ArrayList();
    private List diff = new ArrayList();
    private List group_name = new ArrayList();
    private List rsg_id = new ArrayList();
    private List year = new ArrayList();
    private List time = new ArrayList();
    private List title = new ArrayList();
    private List description = new ArrayList();
    private List image_name = new ArrayList();
    private List teaser = new ArrayList();
    private List rs_name = new ArrayList();
    private List namenonstack = new ArrayList();
    private List datenonstack = new ArrayList();
    private List newsid = new ArrayList();
    private List newsyear = new ArrayList();
    private List newstime = new ArrayList();
    private List newstitle = new ArrayList();
    private List news_description = new ArrayList();
    private List news_image_name = new ArrayList();
    private List news_teaser = new ArrayList();
    private List pdfLink = new ArrayList();

    /**
     * Returns the capital-I ImageExt list declared further down, the same list that
     * setImageExt(String) appends to.
     */
    public List getImageExt() {
        return ImageExt;
    }

    /**
     * Unlike the String overload, this replaces the whole ImageExt list with the caller's list
     * object. Later appends then go into that caller-owned list.
     */
    public void setImageExt(List imageExt) {
        ImageExt = imageExt;
    }

    private List imageext = new ArrayList();

    public List getPdfLink() {
        return pdfLink;
    }

    /**
     * Appends one link per call, so after three calls getPdfLink() holds three entries in call
     * order.
     */
    public void setPdfLink(String pdfLink) {
        this.pdfLink.add(pdfLink);
    }

    private List rs_item_name = new ArrayList();
    /**
     * Replaced wholesale by setmListOfCenterAds, never appended to here.
     */
    private ArrayList<CenterAdClass> mListOfCenterAds = new ArrayList<>();


    private List es_name = new ArrayList();
    private List entry_date = new ArrayList();
    private List rate = new ArrayList();
    private List diffrate = new ArrayList();
    private List diffInPercentage = new ArrayList();
    /**
     * Java names are case-sensitive, so Time, Description and Title are separate from the
     * lowercase time, description and title lists above. getTime() and gettime() return different
     * lists.
     */
    private List Time = new ArrayList();
    private List Description = new ArrayList();
    private List NewsId = new ArrayList();
    private List ImageUrl = new ArrayList();
    private List Title = new ArrayList();
    private List AddedBy = new ArrayList();
    private List ProfilePic = new ArrayList();
    private List ImageExt = new ArrayList();
    /**
     * Single-value strings for one news detail. Each starts as "" rather than null, so reading one
     * before any set yields an empty string, and each set overwrites the previous value.
     */
    private String Timedetails = "";
    private String Descriptiondetails = "";
    private String NewsIddetails = "";
    private String NewsDatedetails = "";
    private String newsDetailAddedBy = "";

    public ArrayList<RelatedNewsClass> getmRelatedNewsList() {
        return mRelatedNewsList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes the caller makes to that
     * list show up through getmRelatedNewsList.
     */
    public void setmRelatedNewsList(ArrayList<RelatedNewsClass> mRelatedNewsList) {
        this.mRelatedNewsList = mRelatedNewsList;
    }

    private String newsDetailProfilePic = "";
    private String newsDetailImageExt = "";
    private ArrayList<RelatedNewsClass> mRelatedNewsList = new ArrayList<>();
    /**
     * Has no initializer, so getCommodityname returns null until setCommodityname is called,
     * unlike the ""-initialised detail strings.
     */
    private String commodityname;

    public String getNewsDetailAddedBy() {
        return newsDetailAddedBy;
    }

    public void setNewsDetailAddedBy(String newsDetailAddedBy) {
        this.newsDetailAddedBy = newsDetailAddedBy;
    }

    public String getNewsDetailProfilePic() {
        return newsDetailProfilePic;
    }

    public void setNewsDetailProfilePic(String newsDetailProfilePic) {
        this.newsDetailProfilePic = newsDetailProfilePic;
    }

    public String getnewsDetailImageExt() {
        return newsDetailImageExt;
    }

    public void setnewsDetailImageExt(String newsDetailImageExt) {
        this.newsDetailImageExt = newsDetailImageExt;
    }




    public String getmOtpStatus() {
        return mOtpStatus;
    }

    public void setmOtpStatus(String mOtpStatus) {
        this.mOtpStatus = mOtpStatus;
    }

    /**
     * Starts as "" and holds only the last value set.
     */
    private String mOtpStatus = "";

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    private String mMessage = "";

    public String getNewsDatedetails() {
        return NewsDatedetails;
    }

    public void setNewsDatedetails(String newsDatedetails) {
        NewsDatedetails = newsDatedetails;
    }

    public String getPdfLinkdetails() {

        return pdfLinkdetails;
    }

    public void setPdfLinkdetails(String pdfLinkdetails) {
        this.pdfLinkdetails = pdfLinkdetails;
    }

    private String ImageUrldetails = "";

    public String getTimedetails() {
        return Timedetails;
    }

    public void setTimedetails(String timedetails) {
        Timedetails = timedetails;
    }

    private String Titledetails = "";
    private String Yeardetails = "";

    public String getDescriptiondetails() {
        return Descriptiondetails;
    }

    public void setDescriptiondetails(String descriptiondetails) {
        Descriptiondetails = descriptiondetails;
    }

    public String getNewsExtdetails() {
        return newsExtdetails;
    }

    public void setNewsExtdetails(String newsExtdetails) {
        this.newsExtdetails = newsExtdetails;
    }

    private String newsExtdetails = "";

    public String getNewsIddetails() {
        return NewsIddetails;
    }

    public void setNewsIddetails(String newsIddetails) {
        NewsIddetails = newsIddetails;
    }

    private String pdfLinkdetails = "";

    public String getImageUrldetails() {
        return ImageUrldetails;
    }

    public void setImageUrldetails(String imageUrldetails) {
        ImageUrldetails = imageUrldetails;
    }

    public String getTitledetails() {
        return Titledetails;
    }

    public void setTitledetails(String titledetails) {
        Titledetails = titledetails;
    }

    public String getYeardetails() {
        return Yeardetails;
    }

    public void setYeardetails(String yeardetails) {
        Yeardetails = yeardetails;
    }

    public List getTime() {
        return Time;
    }

    /**
     * Despite the set prefix, this adds timee to the end of the capital-T Time list.
     */
    public void setTime(String timee) {
        Time.add(timee);
    }

    public List getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description.add(description);
    }

    /**
     * Returns the capital-N NewsId list; getnewsid() below returns the separate lowercase newsid
     * list.
     */
    public List getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId.add(newsId);
    }

    public List getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl.add(imageUrl);
    }

    public List getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title.add(title);
    }

    public List getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy.add(addedBy);
    }

    public List getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic.add(profilePic);
    }

    /**
     * Appends to ImageExt. If setImageExt(List) ran earlier, the value goes into the list that was
     * passed there.
     */
    public void setImageExt(String imageExt) {
        ImageExt.add(imageExt);
    }

    public List getdiffrate() {
        return diffrate;
    }

    /**
     * Appends to the diffrate list, which is separate from the diff list filled by setdiff.
     */
    public void setdiffrate(String diffrate) {
        this.diffrate.add(diffrate);
    }

    public List getnewsyear() {
        return newsyear;
    }

    public void setnewsyear(String newsyear) {
        this.newsyear.add(newsyear);
    }

    public List getrs_item_name() {
        return rs_item_name;
    }

    public void setrs_item_name(String rs_item_name) {
        this.rs_item_name.add(rs_item_name);
    }

    public List getentry_date() {
        return entry_date;
    }

    public void setentry_date(String entry_date) {
        this.entry_date.add(entry_date);
    }

    public List getrate() {
        return rate;
    }

    public void setrate(String rate) {
        this.rate.add(rate);
    }

    public List getdiffInPercentage() {
        return diffInPercentage;
    }

    public void setdiffInPercentage(String diffInPercentage) {
        this.diffInPercentage.add(diffInPercentage);
    }

    public List getes_name() {
        return es_name;
    }

    public void setes_name(String es_name) {
        this.es_name.add(es_name);
    }

    /**
     * Reads the lowercase newsid list, filled only by setnewsid. It does not see values added
     * through setNewsId.
     */
    public List getnewsid() {
        return newsid;
    }

    public void setnewsid(String newsid) {
        this.newsid.add(newsid);
    }

    public List getnewstime() {
        return newstime;
    }

    public void setnewstime(String newstime) {
        this.newstime.add(newstime);
    }

    public List getnewstitle() {
        return newstitle;
    }

    public void setnewstitle(String newstitle) {
        this.newstitle.add(newstitle);
    }

    public List getnews_description() {
        return news_description;
    }

    public void setnews_description(String news_description) {
        this.news_description.add(news_description);
    }

    public List getnews_image_name() {
        return news_image_name;
    }

    public void setnews_image_name(String news_image_name) {
        this.news_image_name.add(news_image_name);
    }

    public List getnews_teaser() {
        return news_teaser;
    }

    public void setnews_teaser(String news_teaser) {
        this.news_teaser.add(news_teaser);
    }

    public List getrs_name() {
        return rs_name;
    }

    public void setrs_name(String rs_name) {
        this.rs_name.add(rs_name);
    }

    public List getnamenonstack() {
        return namenonstack;
    }

    /**
     * Each call adds one name, so the list holds as many names as there were calls.
     */
    public void setnamenonstack(String names) {
        this.namenonstack.add(names);
    }

    public List getdatenonstack() {
        return datenonstack;
    }

    public void setdatenonstack(String dates) {
        this.datenonstack.add(dates);
    }

    /**
     * Unlike most getters here, this one uses a capital P, while its setter is setpk_user_id.
     */
    public List getPk_user_id() {
        return pk_user_id;
    }

    public void setpk_user_id(String pk_user_id) {
        this.pk_user_id.add(pk_user_id);
    }

    public List getfk_role_id() {
        return fk_role_id;
    }

    public void setfk_role_id(String fk_role_id) {
        this.fk_role_id.add(fk_role_id);
    }

    public List getrs_id() {
        return rs_id;
    }

    public void setrs_id(String rs_id) {
        this.rs_id.add(rs_id);
    }

    public List getcname() {
        return cname;
    }

    public void setcname(String cname) {
        this.cname.add(cname);
    }

    public List getavg() {
        return avg;
    }

    public void setavg(String avg) {
        this.avg.add(avg);
    }

    public List getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date.add(date);
    }

    public List getratestatus() {
        return ratestatus;
    }

    /**
     * Appends one status string to the list rather than replacing it.
     */
    public void setratestatus(String ratestatus) {

        this.ratestatus.add(ratestatus);
    }

    public List getdiff() {
        return diff;
    }

    public void setdiff(String diff) {
        this.diff.add(diff);
    }

    public List getgroup_name() {
        return group_name;
    }

    public void setgroup_name(String group_name) {
        this.group_name.add(group_name);
    }

    public List getrsg_id() {
        return rsg_id;
    }

    public void setrsg_id(String rsg_id) {
        this.rsg_id.add(rsg_id);
    }

    public List getyear() {
        return year;
    }

    public void setyear(String year) {
        this.year.add(year);
    }

    /**
     * Returns the lowercase time list filled by settime, not the Time list behind getTime.
     */
    public List gettime() {
        return time;
    }

    public void settime(String time) {
        this.time.add(time);
    }

    /**
     * Spelled ge, not get, and returns the lowercase description list filled by setdescription.
     * getDescription() reads the separate capitalised list.
     */
    public List gedescription() {
        return description;
    }

    public void setdescription(String description) {
        this.description.add(description);
    }

    /**
     * Returns the lowercase title list; setTitle and getTitle work on the separate Title list.
     */
    public List gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title.add(title);
    }

    public List getimage_name() {
        return image_name;
    }

    public void setimage_name(String image_name) {
        this.image_name.add(image_name);
    }

    public List getteaser() {
        return teaser;
    }

    public void setteaser(String teaser) {
        this.teaser.add(teaser);
    }

    /**
     * A primitive int, so it reads 0 until setNumberofsubscription is called.
     */
    private int numberofsubscription;

    public int getNumberofsubscription() {
        return numberofsubscription;
    }

    public void setNumberofsubscription(int numberofsubscription) {
        this.numberofsubscription = numberofsubscription;
    }

    public String getCommodityname() {
        return commodityname;
    }

    public void setCommodityname(String commodityname) {
        this.commodityname = commodityname;
    }

    public String getFpage() {
        return fpage;
    }

    public void setFpage(String fpage) {
        this.fpage = fpage;
    }

    /**
     * Starts as "" and is overwritten, not appended, by setFpage.
     */
    private String fpage = "";
    /**
     * Defaults to 0 until setStatuscode stores a value.
     */
    private int statuscode;

    public int getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * Starts false and holds only the last value set.
     */
    private boolean mHideNews = false;

    public boolean ismHideNews() {
        return mHideNews;
    }

    public void setmHideNews(boolean mHideNews) {
        this.mHideNews = mHideNews;
    }

    public ArrayList<CenterAdClass> getmListOfCenterAds() {
        return mListOfCenterAds;
    }

    /**
     * Replaces the list reference outright, so callers holding the old list from
     * getmListOfCenterAds no longer see what this store returns.
     */
    public void setmListOfCenterAds(ArrayList<CenterAdClass> mListOfCenterAds) {
        this.mListOfCenterAds = mListOfCenterAds;
    }
}
