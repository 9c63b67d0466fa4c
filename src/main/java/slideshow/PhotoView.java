package slideshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

/**
 * The moment player's Ken Burns image. It stands still, centre-cropped, until startTransition()
 * pans and zooms over it for PlaybackConfig.duration. With cropEnabled, a CENTER_CROP scale type
 * stops a running pan and shows the image still again.
 */
public class PhotoView extends KenBurnsView {

    public boolean cropEnabled;
    private boolean moving;
    private final Matrix cropMatrix = new Matrix();

    public PhotoView(Context context) {
        super(context);
        setTransitionGenerator(new RandomTransitionGenerator(PlaybackConfig.duration,
                new AccelerateDecelerateInterpolator()));
        pause();
    }

    /**
     * Starts a new pan and zoom over the current image; the transition listener hears its end.
     */
    public void startTransition() {
        restart();
        resume();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (cropEnabled && scaleType == ScaleType.CENTER_CROP) {
            pause();
        }
    }

    @Override
    public void pause() {
        super.pause();
        moving = false;
        invalidate();
    }

    @Override
    public void resume() {
        super.resume();
        moving = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!moving && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
            float scale = Math.max((float) getWidth() / width, (float) getHeight() / height);
            cropMatrix.setScale(scale, scale);
            cropMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
            setImageMatrix(cropMatrix);
        }
        super.onDraw(canvas);
    }
}
