package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbetra.util.DateFormats;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class NewsResponse implements Parcelable {

    /**
     * Set by the XML adapter from the <news> element through the News type adapter. It stays null
     * when that element is absent, and toXml then writes no <news> tag.
     */
    News news;

    String copyright;

    /**
     * Kept as the raw string from <topiccount>, not parsed to a number. It is the only field that
     * survives a Parcel round trip.
     */
    String topicCount;

    public String getCopyright() {
        return copyright;
    }

    public News getNews() {
        return news;
    }

    public String getTopicCount() {
        return topicCount;
    }

    /**
     * Android finds this static field by name when it rebuilds a NewsResponse, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<NewsResponse> CREATOR =
            new Parcelable.Creator<NewsResponse>() {
                @Override
                public NewsResponse createFromParcel(Parcel parcel) {
                    return new NewsResponse(parcel);
                }

                @Override
                public NewsResponse[] newArray(int i) {
                    return new NewsResponse[i];
                }
            };

    /**
     * Must read the same values, in the same order, that writeToParcel writes. Today that is a
     * single string.
     */
    protected NewsResponse(Parcel in) {
        topicCount = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the Parcel
        // constructor, or later reads pick up the wrong bytes.
        dest.writeString(topicCount);
    }

    public NewsResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carries the item list, an item count, a topic string and topic info. Only newsItem has a
     * setter, so the other fields can be set only from within this package.
     */
    public static class News {
        List<NewsItem> newsItem;
        Integer newsItemCount;
        String topicstring;
        TopicInfo topicinfo;

        public List<NewsItem> getNewsItem() {
            return newsItem;
        }

        public Integer getNewsItemCount() {
            return newsItemCount;
        }

        public TopicInfo getTopicinfo() {
            return topicinfo;
        }

        public String getTopicstring() {
            return topicstring;
        }

        public void setNewsItem(List<NewsItem> newsItem) {
            this.newsItem = newsItem;
        }
    }

    public static class TopicInfo {
        String name;

        public String getName() {
            return name;
        }
    }

    public static class NewsItem {

        Integer sttNewsId;

        String newsId;

        String headline;

        String source;

        String datetime;

        String lang;

        String thumbnailUrl;

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        /**
         * Returns the unparsed date string, while getDatetime parses it into a Date.
         */
        public String getDate() {
            return datetime;
        }

        /**
         * Parses on every call and caches nothing, so repeated calls repeat the work.
         */
        public Date getDatetime() {
            return DateFormats.INSTANCE.parseDateTime(datetime, true);
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public String getHeadline() {
            return headline;
        }

        public String getLang() {
            return lang;
        }

        public String getNewsId() {
            return newsId;
        }

        public String getSource() {
            return source;
        }

        public Integer getSttNewsId() {
            return sttNewsId;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSttNewsId(Integer sttNewsId) {
            this.sttNewsId = sttNewsId;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        /**
         * Two items are equal when datetime, newsId, source, sttNewsId and headline all match,
         * with two nulls counting as a match. Two items that differ only in lang or thumbnailUrl
         * therefore compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewsItem newsItem = (NewsItem) o;
            return Objects.equals(datetime, newsItem.datetime) &&
                    Objects.equals(newsId, newsItem.newsId) &&
                    Objects.equals(source, newsItem.source) &&
                    Objects.equals(sttNewsId, newsItem.sttNewsId) &&
                    Objects.equals(headline, newsItem.headline);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so equal items always hash alike.
            // A field added to one method must also be added to the other.
            return Objects.hash(datetime, newsId, source, sttNewsId, headline);
        }
    }
}
