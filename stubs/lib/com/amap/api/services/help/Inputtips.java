// Stand-in for the AMap search SDK (com.amap.api.services.help): no vendor server here; it suggests
// places of the stand-in's data set (StandInPlaces) whose name contains the keyword, those in the
// query's city first (only those when cityLimit is set). The tips go to the listener on the main
// looper with code 1000, the SDK's success code.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMETER = 1901;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (q == null || TextUtils.isEmpty(q.getKeyword()) || q.getKeyword().trim().isEmpty()) {
                listener.onGetInputtips(new ArrayList<>(), CODE_INVALID_PARAMETER);
                return;
            }
            String keyword = q.getKeyword().trim();
            List<Tip> inCity = new ArrayList<>();
            List<Tip> elsewhere = new ArrayList<>();
            for (StandInPlaces.Place place : StandInPlaces.all()) {
                if (!place.name.contains(keyword)) {
                    continue;
                }
                String district = place.province + (place.province.equals(place.city) ? "" : place.city) + place.district;
                Tip tip = new Tip(place.id, place.name, place.getPoint(), district, place.adCode, place.address);
                if (TextUtils.isEmpty(q.getCity()) || place.inCity(q.getCity())) {
                    inCity.add(tip);
                } else if (!q.getCityLimit()) {
                    elsewhere.add(tip);
                }
            }
            inCity.addAll(elsewhere);
            listener.onGetInputtips(inCity, CODE_SUCCESS);
        });
    }
}
