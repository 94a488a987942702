package cn.evdador.sdk;

class ContentLoadTask implements Runnable {

            final AdSpotView2 view;

            ContentLoadTask(AdSpotView2 adspotView2) {
                view = adspotView2;
            }

            @Override
            public void run() {
                // 上报服务器这条消息被显示过
                AdUtils.reportShow(view.getContext(), view.adInfo);
            }
        }
