package cn.evdador.sdk;

class ContentLoadTask implements Runnable {

            final AdSpotView2 hx2;

            ContentLoadTask(AdSpotView2 adspotView2) {
                hx2 = adspotView2;
            }

            @Override
            public void run() {
                // 上报服务器这条消息被显示过
                AdUtils.reportShow(hx2.getContext(), hx2.ai2);
            }
        }
