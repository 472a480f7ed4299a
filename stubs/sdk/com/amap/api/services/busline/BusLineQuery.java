// Stand-in for the AMap search SDK class com.amap.api.services.busline.BusLineQuery: a bus line
// request (line name or id, city, extensions).
package com.amap.api.services.busline;

/**
 * Has no page size or page number, unlike the SDK's query, so every match comes back at once.
 */
public class BusLineQuery {
    public enum SearchType {
        BY_LINE_ID, BY_LINE_NAME
    }

    private final String queryString;
    private final SearchType category;
    private final String city;
    private String extensions = "base";

    public BusLineQuery(String queryString, SearchType category, String city) {
        this.queryString = queryString;
        this.category = category;
        this.city = city;
    }

    public String getQueryString() {
        return queryString;
    }

    public SearchType getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public String getExtensions() {
        return extensions;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }
}
