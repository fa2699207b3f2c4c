/*
 * Reports a queue row's view holder to the adapter's drag callback when the row is pressed or
 * released. Both paths return false, so the touch is not consumed and the view still handles it
 * normally.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTouchListener implements View.OnTouchListener {
    public final QueueAdapter owner;
    public final QueueAdapter.QueueViewHolder item;

    public ItemTouchListener(QueueAdapter queueAdapter, QueueAdapter.QueueViewHolder queueViewHolder) {
        this.owner = queueAdapter;
        this.item = queueViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        QueueAdapter this$0 = owner;
        QueueAdapter.QueueViewHolder this$1 = item;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(this$1, "this$1");
        // getAction is used rather than getActionMasked, so secondary-pointer events keep their
        // pointer index bits and never equal 0 or 1.
        int action = motionEvent.getAction();
        // ACTION_DOWN or ACTION_UP
        if (action == 0 || action == 1) {
            this$0.onItemDragged.invoke(this$1);
            return false;
        }
        return false;
    }
}
