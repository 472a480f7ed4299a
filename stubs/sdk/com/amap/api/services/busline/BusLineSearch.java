// Stand-in for the AMap search SDK class com.amap.api.services.busline.BusLineSearch (the real
// one asks AMap's servers): answers from the bus lines of the Places table, by line name
// ("1" or "1路") or line id, in the query's city; asynchronously on the main looper with 1000.
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        this.query = query;
    }

    public BusLineQuery getQuery() {
        return query;
    }

    public void setQuery(BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers from the Places table only. BY_LINE_ID ignores the city. By name, "1" and "1路" match
     * lines numbered 1 exactly, and longer queries also match inside the full name, e.g. "西站"
     * finds 1路(北京西站--三里屯太古里).
     */
    public BusLineResult searchBusLine() throws AMapException {
        if (query == null || query.getQueryString() == null || query.getQueryString().trim().isEmpty()) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<BusLineItem> items = new ArrayList<>();
        if (query.getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {
            for (Places.BusLine line : Places.busLines()) {
                if (line.id.equals(query.getQueryString().trim())) items.add(new BusLineItem(line));
            }
        } else {
            for (Places.BusLine line : Places.searchBusLines(query.getQueryString(), query.getCity())) {
                items.add(new BusLineItem(line));
            }
        }
        return new BusLineResult(query, items);
    }

    public void searchBusLineAsyn() {
        final OnBusLineSearchListener target = listener;
        handler.post(() -> {
            if (target == null) return;
            try {
                target.onBusLineSearched(searchBusLine(), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                target.onBusLineSearched(null, e.getErrorCode());
            }
        });
    }
}
