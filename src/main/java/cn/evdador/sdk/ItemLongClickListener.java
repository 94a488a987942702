/*
 * Records the long-pressed row in AdSpotActivity.longPressedPosition for ContextMenuBuilder to
 * read.
 */
package cn.evdador.sdk;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        
        final AdSpotActivity adSpotActivity;
        
        ItemLongClickListener(AdSpotActivity adSpotActivity) {
            this.adSpotActivity = adSpotActivity;
        }
        
        @Override
        public boolean onItemLongClick(AdapterView parent,
                View view, int position, long id) {
            adSpotActivity.longPressedPosition = position;
            // Returning false leaves the long press unhandled, so the list goes on to show the
            // context menu.
            return false;
        }
    }
