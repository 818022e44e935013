/*
 * Mutable per-view state: an index, a dirty flag, an optional callback, and per-key checked flags
 * and scale factors stored in sparse maps. reset sets a new index and empties both maps but leaves
 * dirty and callback as they were.
 */
package widget.base.ui.core;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class ViewState {

    public interface Callback {
        // 预留点
    }

    public int index;
    public boolean dirty; //是否更新

    public Callback callback; //回调预留点

    public SparseBooleanArray checked = new SparseBooleanArray(); //选中状态
    public SparseArray<Float> scales = new SparseArray<>(); //缩放比例

    public void reset(int index) {
        this.index = index;
        checked.clear();
        scales.clear();
    }

}
