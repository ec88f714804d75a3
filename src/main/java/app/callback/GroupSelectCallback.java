/*
 * Callback that receives a GroupSelector together with a list of string items.
 */
package app.callback;

import selector.GroupSelector;

import java.util.List;

/**
 * 操作回调接口
 */
public interface GroupSelectCallback {
    void accept(GroupSelector tag, List<String> items);
}
