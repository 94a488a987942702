package cn.evdador.sdk;

class ContentLoadTaskWithFlag implements Runnable {

            final AdSpotView2 hx2;

            ContentLoadTaskWithFlag(AdSpotView2 adspotView2) {
                hx2 = adspotView2;
            }
            
            @Override
            public void run() {
                // 上报服务器这条消息被点击过
                AdUtils.reportClick(hx2.getContext(), hx2.ai2, 1);
                
            }
        }
