/*
 * Callback that receives a left-or-right flag together with two lists of string items.
 */
package app.callback;

import java.util.List;

/**
 * 选择器回调接口
 */
public interface DualSelectCallback {
    void accept(boolean isLeft, List<String> listLeft, List<String> listRight);
}
