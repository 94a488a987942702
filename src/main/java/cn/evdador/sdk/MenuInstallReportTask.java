/*
 * Runnable that sends report code 4 for the AdSpotActivity's currentAd, reaching the activity
 * through the task, listener and menu-builder chain. MenuDownloadTask sets currentAd just before
 * starting it, and the field is read only when run() executes.
 */
package cn.evdador.sdk;

class MenuInstallReportTask implements Runnable {
                    
                    final MenuDownloadTask menuDownloadTask;
                    
                    MenuInstallReportTask(MenuDownloadTask menuDownloadTask) {
                        this.menuDownloadTask = menuDownloadTask;
                    }
                    
                    @Override
                    public void run() {
                        AdUtils.reportClick(
                                menuDownloadTask.downloadMenuItemListener
                                        .contextMenuBuilder.adSpotActivity
                                        .getBaseContext(),
                                menuDownloadTask.downloadMenuItemListener
                                        .contextMenuBuilder.adSpotActivity.currentAd,
                                4);
                    }
                    
                }
