package app.core;

import com.cysator.riverchief.framework.data.BusEvent;

import java.util.List;

/**
 * The part every screen contract shares: the loading indicator and four hooks a screen may
 * override (told that data was updated or saved, asked to refresh or to reload). All do nothing
 * unless the screen overrides them.
 */
public interface BaseView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onUpdateEvent(List<BusEvent.UpdateType> types) {
    }

    default void onSaveEvent(List<BusEvent.SaveType> types) {
    }

    default void onRefresh() {
    }

    default void onReload() {
    }
}
