package cn.evdador.sdk;

import android.view.MenuItem;

import java.util.Map;

/**
 * Handles the download-again menu item by running MenuDownloadTask for the chosen row's map on a
 * new thread. Menu callbacks arrive on the main thread, and this keeps the download off it.
 */
class DownloadMenuItemListener implements
                MenuItem.OnMenuItemClickListener {
            
            final ContextMenuBuilder contextMenuBuilder;
            private final Map map;
            
            DownloadMenuItemListener(ContextMenuBuilder contextMenuBuilder,
                    Map map) {
                this.contextMenuBuilder = contextMenuBuilder;
                this.map = map;
            }
            
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new Thread(new MenuDownloadTask(
                        DownloadMenuItemListener.this, map))
                        .start();
                
                // Returning false leaves the click unconsumed, so Android still passes it on to
                // its normal menu handling.
                return false;
            }
            
        }
