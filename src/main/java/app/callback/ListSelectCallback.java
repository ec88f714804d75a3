/*
 * Callback that receives a ListSelector together with a list of string items.
 */
package app.callback;

import selector.ListSelector;

import java.util.List;

/**
 * 操作回调接口
 */
public interface ListSelectCallback {
    void accept(ListSelector tag, List<String> items);
}
