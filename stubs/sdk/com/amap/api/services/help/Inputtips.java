// Stand-in for the AMap search SDK class com.amap.api.services.help.Inputtips (the real one asks
// AMap's servers): suggestions are the places of the Places table matching the keyword in the
// query's city; asynchronous requests answer on the main looper with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public List<Tip> requestInputtips() throws AMapException {
        if (query == null || query.getKeyword() == null || query.getKeyword().trim().isEmpty()) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<Tip> tips = new ArrayList<>();
        for (Places.Place p : Places.search(query.getKeyword(), query.getCity(), query.getCityLimit())) {
            tips.add(Tip.of(p));
        }
        return tips;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener target = listener;
        handler.post(() -> {
            if (target == null) return;
            try {
                target.onGetInputtips(requestInputtips(), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                target.onGetInputtips(new ArrayList<>(), e.getErrorCode());
            }
        });
    }
}
