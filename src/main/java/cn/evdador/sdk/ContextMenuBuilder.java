/*
 * Builds the long-press context menu for the AdSpotActivity list. It offers a download-again item
 * only for rows whose APKNAME starts with the StringRes "stop_download" text. It relies on
 * ItemLongClickListener having stored the pressed row in longPressedPosition before Android asks
 * for the menu.
 */
package cn.evdador.sdk;

import android.view.ContextMenu;
import android.view.View;

import java.util.Map;

class ContextMenuBuilder implements View.OnCreateContextMenuListener {

        final AdSpotActivity adSpotActivity;

        ContextMenuBuilder(AdSpotActivity adSpotActivity) {
            this.adSpotActivity = adSpotActivity;
        }
        
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                ContextMenu.ContextMenuInfo menuInfo) {

            Map map = (Map) adSpotActivity.listView.getAdapter()
                    .getItem(adSpotActivity.longPressedPosition);
            // Row 0 never gets the menu item, whatever its name.
            if (adSpotActivity.longPressedPosition > 0
                    && (((String) (map.get("APKNAME"))).startsWith(StringRes.getString("stop_download")))) {
                menu.setHeaderTitle(StringRes.getString("tip"));
                menu.add(StringRes.getString("download_again")).setOnMenuItemClickListener(
                        new DownloadMenuItemListener(
                                ContextMenuBuilder.this, map));
            }

        }

    }
