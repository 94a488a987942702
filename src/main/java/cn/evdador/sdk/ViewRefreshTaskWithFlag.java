package cn.evdador.sdk;

class ViewRefreshTaskWithFlag implements Runnable {
    
            final AdTextView hst;

            ViewRefreshTaskWithFlag(AdTextView adTextView) {
                hst = adTextView;
            }
            
            @Override
            public void run() {
                // 上报服务器这条消息被点击过
                AdUtils.reportClick(hst.getContext(), hst.adInfo, 1);
                
            }
        }
