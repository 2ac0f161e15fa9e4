/*
 * Shows a full-screen purchase page over a Glide-loaded background, with buttons that open a
 * second purchase screen and a terms page. The close button ends the screen, first trying to show
 * a Facebook interstitial ad unless the stored "buy" preference equals 1. Every onResume builds
 * and loads a fresh interstitial, so an ad can appear only after its load has finished, and
 * onDestroy releases the one still held.
 */
package www.camera.view.com.photoedito.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.InterstitialAd;

import www.camera.view.com.photoedito.app.puzz.SpUtil;

public class BuyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        // The full-screen flag is set only on API 19 (KitKat) and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }



        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyActivity.this,Buy2Activity.class);
                startActivity(intent);
            }
        });
        final SpUtil spUtil =  new SpUtil(this);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "buy" key reads as -1, so the ad is attempted for every value except
                // 1.
                if(spUtil.getInt("buy",-1)==1){

                    finish();
                }else {
                    interstitialAdshow();
                    finish();
                }

            }
        });

        findViewById(R.id.tv_terms_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyActivity.this,WebviewActivity.class);
                startActivity(intent);

            }
        });
        // Memory and disk caching are both turned off, so the background is decoded again each
        // time the screen is created.
        ImageView imageViewFull = findViewById(R.id.image_bg);
        Glide.with(this)
                .load(R.drawable.buy_bg)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageViewFull);


    }
    /**
     * Replaced on every onResume and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        // The previous ad is destroyed before a new one is created, so each resume leaves at most
        // one ad held.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }
    private void interstitialAdshow() {
        // The ad is shown only after its load has finished and while it is still valid; otherwise
        // closing goes straight to finish without an ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }

            interstitialAd.show();

        }
    }


    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

        loadInterstitialAd();

    }
}
