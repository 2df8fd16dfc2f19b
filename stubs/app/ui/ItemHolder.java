// Stand-in: RecyclerView.ViewHolder of androidx.recyclerview under the invented name app.ui.ItemHolder,
// as the item animator's bounds record reads it: the item's view. It is the W1.U_2 view holder
// stand-in, whose a is the same view.
package app.ui;

import android.view.View;

public abstract class ItemHolder extends W1.U_2 {

    public final View itemView;

    public ItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
