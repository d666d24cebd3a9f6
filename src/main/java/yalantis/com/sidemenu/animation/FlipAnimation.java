/*
 * Animates a view turning about its vertical axis from one angle to another, pivoting on a fixed
 * point. initialize creates the Camera that each applyTransformation frame then uses to build the
 * rotation matrix.
 */
package yalantis.com.sidemenu.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;

    private Camera mCamera;

    public FlipAnimation(final float fromDegrees, final float toDegrees, final float centerX, final float centerY) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        final float fromDegrees = this.mFromDegrees;
        // The angle moves linearly with interpolated time: from 0 to 90 at time 0.5 gives 45
        // degrees.
        final float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final Camera camera = mCamera;

        final Matrix matrix = transformation.getMatrix();

        // save and restore keep each frame's rotation from adding onto the previous frame's.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting to the centre before the rotation and back after it makes the view pivot on
        // (centerX, centerY) rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
