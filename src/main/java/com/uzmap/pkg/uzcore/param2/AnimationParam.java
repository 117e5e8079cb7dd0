/*
 * Builds an Animation from the "animation" object in the page parameters, falling back to the
 * default show or hide animation. The result is exposed as an AnimationEffect or played directly.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.Animation;
import com.uzmap.pkg.uzcore.AnimationEffect;
import com.uzmap.pkg.uzcore.AnimationEffects;
import com.uzmap.pkg.uzcore.CoreUtils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;
import com.uzmap.pkg.uzcore.param.parser.AnimationParser;

import org.json.JSONObject;

public class AnimationParam extends BaseParam {

    public Animation animation;

    public AnimationParam() {

    }

    public AnimationParam(final UZWebView webView) {
        super(webView);
    }

    public AnimationParam(final String jsParams, final UZWebView webView, final boolean show) {
        super(jsParams, webView);
        initAnimation(show);
    }

    /**
     * With no parameters at all, the show default is used even when show is false. The show flag
     * only picks the default when parameters exist but lack "animation".
     */
    private void initAnimation(final boolean show) {
        if (this.empty()) {
            //默认show动画
            this.animation = Animation.showDefault();
            return;
        }
        final JSONObject animeJson = this.optJSONObject("animation");
        if (animeJson != null) {
            final int type = AnimationParser.parse(animeJson.optString("type"), 0);
            final int subType = AnimationParser.parse(animeJson.optString("subType"), 0);
            double duration = CoreUtils.parseDouble(animeJson.optString("duration"));
            // Small values are read as seconds: "0.3" becomes 300 ms and "10" becomes 10000 ms,
            // while "11" stays 11 ms.
            if (duration <= 10) {
                duration *= 1000;//可能单位为秒
            }
            long durationMS = (long) duration;
            // A zero duration, such as "0", falls back to 300 ms.
            if (0 == durationMS) {
                durationMS = 300;
            }
            this.animation = Animation.create(type, subType, durationMS);
            this.animation.setUserDefined(true);
        } else {
            if (show) {
                this.animation = Animation.showDefault();
            } else {
                this.animation = Animation.hideDefault();
            }
        }
    }

    public AnimationEffect getAnimation() {
        return AnimationEffects.of(this.animation);
    }

    /**
     * Every constructor except the three-argument one leaves animation null, so it is defaulted
     * here before playing.
     */
    public void playAnimation() {
        if (null == this.animation) {
            this.animation = Animation.showDefault();
        }
        this.animation.play();
    }

    public boolean hasAnimation() {
        return !this.isNull("animation");
    }
}
