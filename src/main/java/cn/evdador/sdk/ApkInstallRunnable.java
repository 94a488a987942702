package cn.evdador.sdk;

class ApkInstallRunnable implements Runnable {

            final AdSpotActivity activity;
            private final AdInfo ai;

            ApkInstallRunnable(AdSpotActivity adSpotActivity, AdInfo ai) {
                this.activity = adSpotActivity;
                this.ai = ai;
            }

            @Override
            public void run() {
                // 电话已拨出
                AdUtils.reportClick(activity, ai, 4);
            }
        }
