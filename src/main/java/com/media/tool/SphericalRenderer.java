/*
 * Renders a sphere-mapped image or video with OpenGL ES 2.0 and steers the camera around it from
 * touch, fling, pinch and orientation-sensor input. A video frame arrives as three planar Y/U/V
 * textures filled by the callback and converted to RGB in a shader; a still photo is uploaded once
 * from a Bitmap. Input handlers only change angles, zoom and flags. onDrawFrame then advances any
 * timed animation or fling, rebuilds the matrices and draws once per eye, with an optional blended
 * logo on top. onSurfaceCreated must run before any drawing because it builds the programs,
 * textures and meshes that onSurfaceDestroyed later frees.
 */
package com.media.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import app.net.util.AppUtils;
import com.media.tool.interfaces.IMediaRenderer;
import com.media.tool.interfaces.RendererCallback;

/**
 * Implements the renderer interface. Its state is plain fields shared between the input callbacks
 * and the per-frame drawing methods.
 */
public class SphericalRenderer implements IMediaRenderer {
    public static final String TAG = "SphericalRenderer";
    /**
     * Slice count handed to every Sphere mesh built in createRenderer.
     */
    public static final int SPHERE_SLICES = 180;

    /**
     * Values for mLogoType; drawLogo draws both logo meshes for 0 and for any value other than 1
     * or 2.
     */
    public static final int LOGO_TYPE_TOPBOTTOM = 0;
    public static final int LOGO_TYPE_TOP = 1;
    public static final int LOGO_TYPE_BOTTOM = 2;

    /**
     * 0 selects the YUV path that pulls planes through mCallback; any other value draws
     * mFrameTexture uploaded from a Bitmap.
     */
    public int mMediaType = 0;
    /**
     * Cycles through 0, 1 and 2 in onMode(); picks the field of view from computeFov and the zoom
     * limits.
     */
    public int mRenderMode = 0;
    public boolean mVrMode = false;

    public RendererCallback mCallback;

    /**
     * Program and attribute/uniform locations for the YUV-to-RGB path, filled in createRenderer.
     */
    public ShaderProgram mYuvProgram;
    public int mYuvPosition;
    public int mYuvTexCoord;
    public int mYuvTexMatrix;
    public int mYuvMVPMatrix;
    public int mYuvSamplerY;
    public int mYuvSamplerU;
    public int mYuvSamplerV;

    /**
     * Program and locations for the single RGBA texture path, used both for photos and for the
     * logo.
     */
    public ShaderProgram mTexProgram;
    public int mTexPosition;
    public int mTexTexCoord;
    public int mTexTexMatrix;
    public int mTexMVPMatrix;
    public int mTexSampler;

    /**
     * Eases the fixed 500 ms transitions driven by updateAnimation.
     */
    public Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    public boolean mAnimating = false;
    public boolean mRollAnimating = false;

    /**
     * Width over height of one eye's viewport, so in VR mode it is half the surface aspect.
     */
    public float mAspect;
    /**
     * Zoom limits enforced by onScale and onScaleEnd; onMode overwrites them for each render mode.
     */
    public float mMaxScale = 1.5f;
    public float mMinScale = 0.2f;
    public float mPresetMaxScale = 2.0f;
    public float mPresetMinScale = 0.1f;

    /**
     * -1 means no GL texture exists; drawFrame and onSurfaceDestroyed test for this value.
     */
    public int mTextureY = -1;
    public int mTextureU = -1;
    public int mTextureV = -1;
    public int mFrameTexture = -1;
    public int mLogoTexture = -1;

    public boolean mLogoEnabled = false;
    public int mLogoType = LOGO_TYPE_BOTTOM;

    /**
     * Texture-coordinate matrix; onSurfaceCreated sets it to negate v.
     */
    public float[] mTexMatrix = new float[16];
    public float[] mModelMatrix = new float[16];
    /**
     * Left and right eye view matrices; mViewR is rebuilt only while mVrMode is true.
     */
    public float[] mViewL = new float[16];
    public float[] mViewR = new float[16];
    /**
     * Holds the perspective projection matrix, rebuilt every frame by updateMatrices.
     */
    public float[] mViewPort = new float[16];
    public float[] mEyePos = new float[3];

    public float[] mViewProjection = new float[16];
    /**
     * Projection * view * model for the eye being drawn; drawLogo reuses the value drawFrame left
     * here.
     */
    public float[] mModelViewProjection = new float[16];

    public Sphere mSphere;
    /**
     * Logo meshes, built like mSphere but with last argument 0.075 and -0.075.
     */
    public Sphere mSphereTop;
    public Sphere mSphereBottom;

    /**
     * onDrawFrame skips work only when both flags are false, and only onSurfaceDestroyed sets them
     * false.
     */
    public boolean mFrameAvailable = true;
    public boolean mNeedDrawFrame = true;
    public boolean mBigMode;

    public int mFrameWidth;
    public int mFrameHeight;
    /**
     * Pending photo; drawFrame uploads it on the GL thread, then recycles it and sets the field
     * back to null.
     */
    public Bitmap mPhoto;
    public long mAnimStartTime;

    /**
     * Fling state written by onFling and read by updateFling; mFlingDone true means no fling is
     * running.
     */
    public boolean mFlingDone = true;
    public float mFlingSpeed;
    public float mFlingDuration;
    public long mFlingStartTime;
    public float mFlingDirX;
    public float mFlingDirY;

    /**
     * Vertical field of view in degrees, as perspectiveM expects.
     */
    public float mFov = 100.0f;
    /**
     * User yaw and pitch in degrees; the sensor angles below are radians and are converted with
     * mRadians2Degrees.
     */
    public float mYaw;
    public float mPitch;
    public float mSensorYaw;
    public float mSensorPitch;
    public float mSensorRoll;

    /**
     * Eye distance from the origin as a fraction of 500 units, e.g. 0.5 puts the eye 250 units out
     * and 2.0 puts it 1000 units out.
     */
    public float mZoom = 0.5f;

    /**
     * Start and target values for the 500 ms animation in updateAnimation; yaw and pitch are
     * stored without the sensor offset.
     */
    public float mStartFov;
    public float mStartYaw;
    public float mStartPitch;
    public float mStartRoll;
    public float mStartScale;

    public float mTargetFov;
    public float mTargetYaw;
    public float mTargetPitch;
    public float mTargetRoll;
    public float mTargetScale;

    public float mStartFlingYaw;
    public float mStartFlingPitch;
    /**
     * Fling deceleration in pixels per second squared; the constructor fixes it.
     */
    public final float mDeceleration;

    public int mSurfaceWidth;
    public int mSurfaceHeight;

    public int mEyeCount = 1;
    public final float mMaxScaleDefault = 1.5f;
    /**
     * Eye longitude in degrees; VR mode puts the left eye at -1.5 and the right at mEyeLongitude,
     * 3 degrees apart.
     */
    public float mLongitude = 0.0f;
    public float mLatitude = 0.0f;
    public float mEyeLongitude = 1.5f;
    public float mLastLatitude = 0.0f;

    /**
     * 180 / pi, converts sensor radians to degrees.
     */
    public final float mRadians2Degrees = 57.29578F;

    /**
     * Set while the sensor reports accuracy 1; the next accuracy-0 reading folds its offset into
     * the user angles.
     */
    public boolean mSensorCalibrating = false;

    public SphericalRenderer(Context context, int mediaType) {
        // Deceleration of 0.15 g in pixels/s^2 (density * 160 approximates the screen's ppi).
        final float GRAVITY_CONSTANT = 386.0878f; // inches/s^2.
        // With density 2.0 this is 2 * 160 * 386.0878 * 0.15, about 18532 px/s².
        mDeceleration = context.getResources().getDisplayMetrics().density * 160.0f * GRAVITY_CONSTANT * 0.15f;
        mMediaType = mediaType;
    }

    /**
     * Chooses a field of view from surface aspect and mRenderMode. Example: in mode 0, 1920x1080
     * (1.78) gives 70, 1080x1920 (0.56) gives 100 and a near-square surface gives 85. Mode 1 gives
     * 120/145/130 and mode 2 gives 60/90/70 for wide, tall and near-square.
     */
    private float computeFov(int w, int h) {
        float aspect = w / (float) h;
        float fov = 70.0f;

        if (mRenderMode == 0) {
            if (!(aspect > 1.2f)) {
                if (aspect < 0.833f) { // 5/6
                    fov = 100.0f;
                } else {
                    fov = 85.0f;
                }
            }
        } else if (mRenderMode == 1) {
            if (aspect > 1.2f) {
                fov = 120.0f;
            } else if (aspect < 0.833f) { // 5/6
                fov = 145.0f;
            } else {
                fov = 130.0f;
            }
        } else {
            if (aspect > 1.2f) {
                fov = 60.0f;
            } else if (aspect < 0.833f) { // 5/6
                fov = 90.0f;
            }
        }

        return fov;
    }

    /**
     * Needs a current GL context. It compiles both programs and reads their locations, creates the
     * three YUV plane textures and sets up culling. Then it builds the scene mesh and the two logo
     * meshes.
     */
    private void createRenderer() {
        Log.d(TAG, "createRenderer in");
        // The vertex shader negates clip-space y after projection, which also mirrors the triangle
        // winding on screen. The fragment shader reads one channel from each plane and clamps the
        // computed r, g, b to [0, 1].
        mYuvProgram = new ShaderProgram("" +
                "uniform mat4 uMVPMatrix;" +
                "uniform mat4 uTextureMatrix;" +
                "attribute vec4 aPosition;" +
                "attribute vec4 aTextureCoord;" +
                "varying mediump vec2 vTextureCoord;" +
                "void main () {" +
                "gl_Position = uMVPMatrix * aPosition * vec4(1, -1, 1, 1);" +
                "vTextureCoord = (uTextureMatrix * aTextureCoord).xy;" +
                "}",
                "" +
                        "varying mediump vec2 vTextureCoord;" +
                        "uniform sampler2D SamplerY;" +
                        "uniform sampler2D SamplerU;" +
                        "uniform sampler2D SamplerV;" +
                        "void main () {" +
                        "highp float y = texture2D(SamplerY, vTextureCoord).r;" +
                        "highp float u = texture2D(SamplerU, vTextureCoord).r;" +
                        "highp float v = texture2D(SamplerV, vTextureCoord).r;" +
                        "highp float r = clamp(y + 1.4022 * v - 0.7011, 0.0, 1.0);" +
                        "highp float g = clamp(y - 0.3456 * u - 0.7145 * v + 0.53005, 0.0, 1.0);" +
                        "highp float b = clamp(y + 1.771 * u - 0.8855, 0.0, 1.0);" +
                        "gl_FragColor = vec4(r,g,b,1.0);" +
                        "}");
        mTexProgram = new ShaderProgram("" +
                "uniform mat4 uMVPMatrix;" +
                "uniform mat4 uTextureMatrix;" +
                "attribute vec4 aPosition;" +
                "attribute vec4 aTextureCoord;" +
                "varying mediump vec2 vTextureCoord;" +
                "void main () {" +
                "gl_Position = uMVPMatrix * aPosition * vec4(1, -1, 1, 1);" +
                "vTextureCoord = (uTextureMatrix * aTextureCoord).xy;" +
                "}", "" +
                "precision mediump float;" +
                "varying mediump vec2 vTextureCoord;" +
                "uniform sampler2D sTexture;" +
                "void main () {" +
                "vec4 color = texture2D(sTexture, vTextureCoord);" +
                "gl_FragColor = color;" +
                "}"
        );
        // Location names must match the identifiers in the shader strings above.
        mYuvPosition = mYuvProgram.getAttribute("aPosition");
        mYuvTexCoord = mYuvProgram.getAttribute("aTextureCoord");
        mYuvTexMatrix = mYuvProgram.getUniform("uTextureMatrix");
        mYuvMVPMatrix = mYuvProgram.getUniform("uMVPMatrix");
        mYuvSamplerY = mYuvProgram.getUniform("SamplerY");
        mYuvSamplerU = mYuvProgram.getUniform("SamplerU");
        mYuvSamplerV = mYuvProgram.getUniform("SamplerV");

        // Units 0, 1 and 2 match the sampler values set in drawFrame for SamplerY, SamplerU and
        // SamplerV.
        mTextureY = GLHelpers.generateTexture(GLES20.GL_TEXTURE0);
        mTextureU = GLHelpers.generateTexture(GLES20.GL_TEXTURE1);
        mTextureV = GLHelpers.generateTexture(GLES20.GL_TEXTURE2);

        mTexPosition = mTexProgram.getAttribute("aPosition");
        mTexTexCoord = mTexProgram.getAttribute("aTextureCoord");
        mTexTexMatrix = mTexProgram.getUniform("uTextureMatrix");
        mTexMVPMatrix = mTexProgram.getUniform("uMVPMatrix");
        mTexSampler = mTexProgram.getUniform("sTexture");

        // Only clockwise front faces survive culling; drawLogo switches to counter-clockwise for
        // the bottom mesh, and drawFrame resets clockwise each frame.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glFrontFace(GLES20.GL_CW);

        mSphere = new Sphere(SPHERE_SLICES, 0, 0, 0, 500, 1, 1f);
        mSphereTop = new Sphere(SPHERE_SLICES, 0, 0, 0, 500, 1, 0.075f);
        mSphereBottom = new Sphere(SPHERE_SLICES, 0, 0, 0, 500, 1, -0.075f);
        Log.d(TAG, "createRenderer out");
    }

    /**
     * Uses the program, blending and mModelViewProjection left by drawFrame for the current eye,
     * so it must run after drawFrame. Type 1 draws only the top mesh, type 2 only the bottom mesh,
     * and anything else both.
     */
    private void drawLogo(boolean enabled, int logoType, float[] texMatrix) {
        // Drawn after the main scene and blended over it.
        if (!enabled) return;

        boolean topEnable = true;
        boolean bottomEnable = true;
        if (logoType == LOGO_TYPE_TOP) {
            bottomEnable = false;
        } else if (logoType == LOGO_TYPE_BOTTOM) {
            topEnable = false;
        }
        GLES20.glUseProgram(mTexProgram.getShaderHandle());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mLogoTexture);
        GLES20.glUniform1i(mTexSampler, 0);

        GLES20.glUniformMatrix4fv(mTexTexMatrix, 1, false, texMatrix, 0);
        GLES20.glUniformMatrix4fv(mTexMVPMatrix, 1, false, mModelViewProjection, 0);

        // Alpha blending is on only for the logo draws and is switched off at the end.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        if (topEnable){
            GLES20.glFrontFace(GLES20.GL_CW);

            GLES20.glEnableVertexAttribArray(mTexPosition);
            GLES20.glVertexAttribPointer(
                    mTexPosition, 3, GLES20.GL_FLOAT, false,
                    mSphereTop.getVerticesStride(), mSphereTop.getVertices());
            GLHelpers.checkGlError("glVertexAttribPointer");

            GLES20.glEnableVertexAttribArray(mTexTexCoord);
            // Texture coordinates sit three floats into each interleaved vertex; duplicate() gives
            // the offset its own position so the shared buffer's position is untouched.
            GLES20.glVertexAttribPointer(
                    mTexTexCoord, 2, GLES20.GL_FLOAT, false, mSphereTop.getVerticesStride(),
                    mSphereTop.getVertices().duplicate().position(3));
            GLHelpers.checkGlError("glVertexAttribPointer");
            for (int i = 0; i < mSphereBottom.getNumIndices().length; i ++){
                GLES20.glDrawElements(
                        GLES20.GL_TRIANGLES, mSphereTop.getNumIndices()[i], GLES20.GL_UNSIGNED_SHORT,
                        mSphereTop.getIndices()[i]);
            }
        }
        if (bottomEnable) {
            GLES20.glFrontFace(GLES20.GL_CCW);

            GLES20.glEnableVertexAttribArray(mTexPosition);
            GLES20.glVertexAttribPointer(
                    mTexPosition, 3, GLES20.GL_FLOAT, false,
                    mSphereBottom.getVerticesStride(), mSphereBottom.getVertices());
            GLHelpers.checkGlError("glVertexAttribPointer");

            GLES20.glEnableVertexAttribArray(mTexTexCoord);
            GLES20.glVertexAttribPointer(
                    mTexTexCoord, 2, GLES20.GL_FLOAT, false, mSphereBottom.getVerticesStride(),
                    mSphereBottom.getVertices().duplicate().position(3));
            GLHelpers.checkGlError("glVertexAttribPointer");
            for (int i=0; i < mSphereBottom.getNumIndices().length; i ++){
                GLES20.glDrawElements(
                        GLES20.GL_TRIANGLES, mSphereBottom.getNumIndices()[i], GLES20.GL_UNSIGNED_SHORT,
                        mSphereBottom.getIndices()[i]);
            }
        }
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Builds projection * view * model, clears the scissored eye region and binds the media
     * texture. It then draws the sphere in index chunks. The MVP is stored before any early
     * return, so a following drawLogo still has a matrix for this eye.
     */
    private void drawFrame(float[] texMatrix, float[] modelMatrix, float[] viewMatrix, float[] projection) {
        Matrix.multiplyMM(mViewProjection, 0, projection, 0, viewMatrix, 0);
        Matrix.multiplyMM(mModelViewProjection, 0, mViewProjection, 0, modelMatrix, 0);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The clear colour takes effect on the next glClear; the first frame uses the one set in
        // onSurfaceCreated.
        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f);
        GLES20.glFrontFace(GLES20.GL_CW);
        int texPosition;
        int texTexCoord;
        int texMVPMatrix;
        int texTexMatrix;
        if (mMediaType == 0) {
            GLES20.glUseProgram(mYuvProgram.getShaderHandle());
            // The callback fills the three plane textures; a return of 0 skips drawing, leaving
            // the eye region cleared.
            if (mCallback.onDrawFrame(mTextureY, mTextureU, mTextureV) == 0){
                return;
            }

            GLES20.glUniform1i(mYuvSamplerY, 0);
            GLES20.glUniform1i(mYuvSamplerU, 1);
            GLES20.glUniform1i(mYuvSamplerV, 2);
            texPosition = mYuvPosition;
            texTexCoord = mYuvTexCoord;
            texTexMatrix = mYuvTexMatrix;
            texMVPMatrix = mYuvMVPMatrix;
        } else {
            GLES20.glUseProgram(mTexProgram.getShaderHandle());
            // A pending photo replaces the current texture and sets the frame size from the
            // bitmap. With no texture and no photo the eye is left cleared.
            if (mFrameTexture == -1 || mPhoto != null){
                if (mPhoto != null) {
                    if (mFrameTexture != -1) {
                        GLES20.glDeleteTextures(1, new int[] {mFrameTexture}, 0);
                    }
                    getImageTexture(mPhoto);
                    setFrameSize(mPhoto.getWidth(), mPhoto.getHeight());
                    mPhoto.recycle();
                    mPhoto = null;
                } else {
                    return;
                }
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameTexture);
            GLES20.glUniform1i(mTexSampler, 0);
            texPosition = mTexPosition;
            texTexCoord = mTexTexCoord;
            texTexMatrix = mTexTexMatrix;
            texMVPMatrix = mTexMVPMatrix;
        }
        GLES20.glEnableVertexAttribArray(texPosition);
        GLES20.glVertexAttribPointer(
                texPosition, 3, GLES20.GL_FLOAT, false, mSphere.getVerticesStride(), mSphere.getVertices());
        GLHelpers.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(texTexCoord);
        GLES20.glVertexAttribPointer(
                texTexCoord, 2, GLES20.GL_FLOAT, false, mSphere.getVerticesStride(),
                mSphere.getVertices().duplicate().position(3));
        GLHelpers.checkGlError("glVertexAttribPointer");
        GLES20.glUniformMatrix4fv(texTexMatrix, 1, false, texMatrix, 0);
        GLES20.glUniformMatrix4fv(texMVPMatrix, 1, false, mModelViewProjection, 0);
        // Indices are unsigned shorts, so each chunk can address at most 65536 vertices.
        for (int i=0; i< mSphere.getNumIndices().length; i ++){
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, mSphere.getNumIndices()[i], GLES20.GL_UNSIGNED_SHORT,
                    mSphere.getIndices()[i]);
        }
        Log.d(TAG, "onDrawFrame finish");
    }

    /**
     * Places the eye on a sphere of radius mZoom * 500 around the origin, looking at the origin.
     * It then builds the model rotation and projection. Example: latitude 0, longitude 0, zoom 0.5
     * puts the eye at (250, 0, 0).
     */
    private void updateMatrices() {
        // Clamping to ±85 keeps the eye off the poles, where the look-at direction would line up
        // with the (0, 1, 0) up vector.
        mLatitude = Math.max(-85.0f, Math.min(85.0f, mLatitude));
        float lat = (float) Math.toRadians(90.0f - mLatitude);
        float lon = (float) Math.toRadians(mLongitude);
        mEyePos[0] = (float) (Math.cos(lon) * (Math.sin(lat) * (mZoom * 500.0f)));
        mEyePos[1] = (float) (Math.cos(lat) * (mZoom * 500.0f));
        mEyePos[2] = (float) (Math.sin(lon) * (Math.sin(lat) * (mZoom * 500.0f)));
        Matrix.setLookAtM(mViewL, 0, mEyePos[0], mEyePos[1], mEyePos[2], 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        if (mVrMode) {
            lon = (float) Math.toRadians(mEyeLongitude);
            mEyePos[0] = (float) (Math.cos(lon) * (Math.sin(lat) * (mZoom * 500.0f)));
            mEyePos[1] = (float) (Math.cos(lat) * (mZoom * 500.0f));
            mEyePos[2] = (float) (Math.sin(lon) * (Math.sin(lat) * (mZoom * 500.0f)));
            Matrix.setLookAtM(mViewR, 0, mEyePos[0], mEyePos[1], mEyePos[2], 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        }

        // rotateM post-multiplies, so vertices are turned by yaw about Z first, then pitch about
        // Y, sensor roll about X and the base 90 degrees about X.
        Matrix.setRotateM(mModelMatrix, 0, 90, 1, 0, 0);
        Matrix.rotateM(mModelMatrix, 0, mSensorRoll * mRadians2Degrees, 1, 0, 0);
        Matrix.rotateM(mModelMatrix, 0, mPitch + mSensorPitch * mRadians2Degrees, 0, 1, 0);

        Matrix.rotateM(mModelMatrix, 0, mYaw - mSensorYaw * mRadians2Degrees, 0, 0, 1);

        Matrix.perspectiveM(mViewPort, 0, mFov, mAspect, 1.0f, 10000.0f);
    }

    /**
     * Advances the 500 ms transition. Each value goes through AppUtils.mapRange with the eased
     * fraction t, e.g. at 250 ms x = 0.5 and the interpolator gives t = 0.5.
     */
    private void updateAnimation() {
        if (mAnimating) {
            int timeElapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - mAnimStartTime);

            float x = timeElapsed / 500.0f;
            float t = mInterpolator.getInterpolation(x);

            mFov = AppUtils.mapRange(mTargetFov, mStartFov, t, mStartFov);
            mZoom = AppUtils.mapRange(mTargetScale, mStartScale, t, mStartScale);
            // Start and target yaw and pitch exclude the sensor; adding the sensor term back here
            // cancels its subtraction in updateMatrices.
            mYaw = AppUtils.mapRange(mTargetYaw, mStartYaw, t, mStartYaw) + mSensorYaw * mRadians2Degrees;
            mPitch = AppUtils.mapRange(mTargetPitch, mStartPitch, t, mStartPitch) - mSensorPitch * mRadians2Degrees;
            if (mRollAnimating) {
                mSensorRoll = AppUtils.mapRange(mTargetRoll, mStartRoll, t, mStartRoll);
            }
            if (timeElapsed >= 500) {
                mAnimating = false;
                mRollAnimating = false;
                if (mCallback != null) {
                    mCallback.onAnimationEnd();
                }
            }
        }
    }

    /**
     * Moves yaw and pitch along the fling direction by the distance covered under constant
     * deceleration, 0.15 degrees per pixel. Example: 3000 px/s with 18532 px/s² stops after about
     * 162 ms, having covered about 243 px, or about 36 degrees.
     */
    private void updateFling() {
        if (!mFlingDone) {
            float timeElapsed = AnimationUtils.currentAnimationTimeMillis() - mFlingStartTime;
            float timeElapsedSecs = timeElapsed / 1000f;
            float t = mFlingSpeed * timeElapsedSecs - mDeceleration * timeElapsedSecs * timeElapsedSecs / 2.0f;
            mYaw = mStartFlingYaw + mFlingDirX * t * 0.15f;
            mPitch = mStartFlingPitch + mFlingDirY * t * 0.15f;
            if (timeElapsed >= mFlingDuration) {
                mFlingDone = true;
                if (mCallback != null) {
                    mCallback.onAnimationEnd();
                }
            }
        }
    }

    @Override
    public void getImageTexture(Bitmap bitmap){
        // texImage2D uploads into the texture bound to GL_TEXTURE_2D on the active unit. Any
        // earlier mFrameTexture is overwritten, which is why drawFrame deletes it first.
        mFrameTexture = GLHelpers.generateTexture(GLES20.GL_TEXTURE0);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, GLES20.GL_UNSIGNED_BYTE, 0);
        GLHelpers.checkGlError("glTexImage2D");
    }

    /**
     * Same upload for the logo; needs a current GL context.
     */
    public void getLogoTexture(Bitmap bitmap){
        mLogoTexture = GLHelpers.generateTexture(GLES20.GL_TEXTURE0);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, GLES20.GL_UNSIGNED_BYTE, 0);
        GLHelpers.checkGlError("glTexImage2D");
    }

    // IMediaRenderer interface
    @Override
    public void onDoubleTap(PointF point) {
    }

    /**
     * Updates animation and fling before the matrices so the new angles show in this frame. It
     * then draws each eye side by side. Example: a 1080-wide surface in VR gives two 540-wide
     * viewports at x = 0 and x = 540.
     */
    @Override
    public void onDrawFrame() {
        Log.d(TAG, "onDrawFrame");
        if (!mFrameAvailable && !mNeedDrawFrame) {
            return;
        }

        updateAnimation();
        updateFling();
        updateMatrices();

        int eyeWidth = (int) (mSurfaceWidth * 1.0f / mEyeCount);
        int eyeHeight = mSurfaceHeight;
        for (int eyeIndex = 0; eyeIndex < mEyeCount; eyeIndex++) {
            int x = eyeIndex * eyeWidth;
            GLES20.glViewport(x, 0, eyeWidth, eyeHeight);

            // Clear the eye region.
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(x, 0, eyeWidth, eyeHeight);


            if (eyeIndex == 1) {
                drawFrame(mTexMatrix, mModelMatrix, mViewR, mViewPort);
            } else {
                drawFrame(mTexMatrix, mModelMatrix, mViewL, mViewPort);
            }
            drawLogo(mLogoEnabled, mLogoType, mTexMatrix);

            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
    }

    /**
     * Starts a fling from a velocity in pixels per second. The duration v / a in ms is when
     * velocity reaches zero. Zero speed gives duration 0 and direction (1, 1), so the fling ends
     * on the next frame.
     */
    @Override
    public void onFling(float velocityX, float velocityY) {
        float speed = (float) Math.hypot(velocityX, velocityY);
        mFlingSpeed = speed;
        mFlingDuration = speed / mDeceleration * 1000.0f;
        mFlingStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartFlingYaw = mYaw;
        mStartFlingPitch = mPitch;
        // Normalises the velocity to a unit direction; the zero check avoids dividing by zero.
        mFlingDirX = (speed == 0) ? 1 : (velocityX / speed);
        mFlingDirY = (speed == 0) ? 1 : (velocityY / speed);
        mNeedDrawFrame = true;
        mFlingDone = false;
        if (mCallback != null) {
            mCallback.onAnimationStart();
        }
    }

    public void onFrameAvailable() {
        mFrameAvailable = true;
    }

    /**
     * Any non-zero enable turns the logo on; type follows the LOGO_TYPE values.
     */
    public void onLogoChanged(int enable, int type) {
        Log.d(TAG, "onLogoChanged enabled: " + enable + " type: " + type);
        mLogoEnabled = enable != 0;
        mLogoType = type;

        mNeedDrawFrame = true;
    }

    public void onMode() {
        // Cycles 0 → 1 → 2 → 0.
        onMode((mRenderMode + 1) % 3);
    }

    /**
     * Starts a 500 ms transition to the mode's field of view, zoom and angles, and installs its
     * zoom limits. It also cancels any fling. Roll is not part of this transition.
     */
    public void onMode(int mode) {
        mRenderMode = mode;
        mTargetFov = computeFov(mSurfaceWidth, mSurfaceHeight);
        if (mRenderMode == 0) {
            mTargetScale = 0.5f;
            mTargetYaw = 0.0f;
            mTargetPitch = 0.0f;

            mMaxScale = 1.5f;
            mMinScale = 0.2f;
            mPresetMaxScale = 2.0f;
            mPresetMinScale = 0.1f;
        } else if (mRenderMode == 1) {
            mTargetScale = 1.0f;
            mTargetYaw = 0.0f;
            mTargetPitch = 85.0f;

            mMaxScale = 1.0f;
            mMinScale = 0.2f;
            mPresetMaxScale = 1.05f;
            mPresetMinScale = 0.1f;
        } else {
            mTargetScale = 2.0f;
            mTargetYaw = 0.0f;
            mTargetPitch = 0.0f;

            mMaxScale = 2.5f;
            mMinScale = 1.75f;
            mPresetMaxScale = 3.0f;
            mPresetMinScale = 1.5f;
        }
        // Reducing the angles first keeps the animation from spinning through extra turns, e.g.
        // yaw 725 becomes 5 and animates 5 → 0. Java's % keeps the sign, so -370 becomes -10.
        mYaw %= 360;
        mPitch %= 360;


        mAnimating = true;
        if (mCallback != null) {
            mCallback.onAnimationStart();
        }
        mStartFov = mFov;
        mStartScale = mZoom;
        mStartYaw = mYaw - mSensorYaw * mRadians2Degrees;
        mStartPitch = mPitch + mSensorPitch * mRadians2Degrees;
        mAnimStartTime = AnimationUtils.currentAnimationTimeMillis();

        mNeedDrawFrame = true;
        mFlingDone = true;
    }

    /**
     * Dividing by the factor means spreading fingers (factor > 1) lowers mZoom and moves the eye
     * toward the origin. In mode 0 the division is applied twice: factor 1.25 takes 0.5 to 0.32.
     * The result is clamped to [mMinScale, mMaxScale].
     */
    @Override
    public void onScale(float scaleFactor, PointF viewCenter) {
        Log.d(TAG, "onScale : " + scaleFactor);
        mZoom *= 1.0f / scaleFactor;
        if (mRenderMode == 0){
            mZoom *= 1.0f / scaleFactor;
        }
        mZoom = Math.min(mZoom, mMaxScale);
        mZoom = Math.max(mZoom, mMinScale);
        mNeedDrawFrame = true;
        mFlingDone = true; // Disables fling
    }

    @Override
    public void onScaleBegin() {
    }

    /**
     * If mZoom ended outside the current limits, animates only the zoom back to the nearer limit.
     * Field of view, yaw, pitch and roll get equal start and target values so they stay put.
     */
    @Override
    public void onScaleEnd() {
        if ((mZoom > mMaxScale) || (mZoom < mMinScale)) {
            mTargetFov = mFov;
            mStartFov = mFov;
            mStartScale = mZoom;
            if (mZoom > mMaxScale) {
                mTargetScale = mMaxScale;
            } else {
                mTargetScale = mMinScale;
            }

            mTargetYaw = mYaw - mSensorYaw * mRadians2Degrees;
            mStartYaw = mTargetYaw;
            mTargetPitch = mPitch + mSensorPitch * mRadians2Degrees;
            mStartPitch = mTargetPitch;
            mTargetRoll = mSensorRoll;
            mStartRoll = mSensorRoll;

            mAnimating = true;
            mRollAnimating = false;
            mAnimStartTime = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    /**
     * 0.15 degrees per pixel, e.g. dx = 100 turns yaw by -15 degrees.
     */
    @Override
    public void onScroll(float dx, float dy) {
        mYaw += -dx * 0.15f;
        mPitch += dy * 0.15f;

        mNeedDrawFrame = true;
        mFlingDone = true; // Disables fling
    }

    /**
     * Accuracy 1 marks calibration and keeps the old sensor angles. Accuracy 0 adopts the new
     * angles. Any other value folds the current sensor yaw and pitch into the user angles, zeroes
     * them and animates roll back to 0.
     */
    @Override
    public void onSensor(int accuracy, float yaw, float pitch, float roll) {
        if (accuracy == 1) {
            mSensorCalibrating = true;
        } else {
            if (accuracy == 0) {
                mSensorYaw = yaw;
                mSensorPitch = pitch;
                mSensorRoll = roll;
                // updateMatrices uses mPitch + sensor pitch and mYaw - sensor yaw, so these
                // adjustments cancel the new reading. The combined view angle then equals the
                // pre-update mYaw and mPitch.
                if (mSensorCalibrating) {
                    mSensorCalibrating = false;
                    mPitch -= mSensorPitch * mRadians2Degrees;
                    mYaw += mSensorYaw * mRadians2Degrees;
                }
            } else {
                // Folding the sensor angles into mYaw and mPitch before zeroing them keeps the
                // combined angles unchanged.
                mPitch += mSensorPitch * mRadians2Degrees;
                mYaw -= mSensorYaw * mRadians2Degrees;
                mSensorPitch = 0;
                mSensorYaw = 0;

                mTargetFov = mFov;
                mStartFov = mFov;
                mStartScale = mTargetScale = mZoom;

                mTargetYaw = mYaw;
                mStartYaw = mYaw;
                mTargetPitch = mPitch;
                mStartPitch = mPitch;
                mTargetRoll = 0;
                mStartRoll = mSensorRoll;

                mAnimating = true;
                mRollAnimating = true;
                mAnimStartTime = AnimationUtils.currentAnimationTimeMillis();
            }
        }
        mNeedDrawFrame = true;
    }

    /**
     * The aspect is per eye, but computeFov sees the whole surface, e.g. 1920x1080 with two eyes
     * gives aspect 0.889 with the wide-surface field of view.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.d(TAG, "onSurfaceChanged w: " + width + ", h: " + height);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLHelpers.checkGlError("glViewport");

        mAspect = width * 1.0f / mEyeCount / height;
        mFov = computeFov(width, height);
        Matrix.perspectiveM(mViewPort, 0, mFov, mAspect, 1.0f, 10000.0f);

        mNeedDrawFrame = true;
    }

    /**
     * Builds all GL objects for a new context. View matrices stay identity until the first
     * updateMatrices, and the texture matrix is set to negate v.
     */
    @Override
    public void onSurfaceCreated(int width, int height) {
        Log.d(TAG, "onSurfaceCreated w: " + width + ", h: " + height);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        createRenderer();

        GLES20.glViewport(0, 0, width, height);
        GLHelpers.checkGlError("glViewport");

        mAspect = width * 1.0f / mEyeCount / height;
        mFov = computeFov(width, height);
        Matrix.perspectiveM(mViewPort, 0, mFov, mAspect, 1.0f, 10000.0f);
        Matrix.setIdentityM(mViewL, 0);
        Matrix.setIdentityM(mViewR, 0);

        Matrix.setIdentityM(mTexMatrix, 0);
        Matrix.scaleM(mTexMatrix, 0, 1.0f, -1.0f, 1.0f);

        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f);

        Log.d(TAG, "onSurfaceCreated");
    }

    /**
     * Frees the frame and plane textures and resets them to -1 so a later drawFrame uploads again.
     * It then clears both draw flags so onDrawFrame returns early, and releases both programs.
     */
    @Override
    public void onSurfaceDestroyed() {
        if (mFrameTexture != -1) {
            GLES20.glDeleteTextures(1, new int[] {mFrameTexture}, 0);
            mFrameTexture = -1;
        }

        if (mTextureY != -1) {
            GLES20.glDeleteTextures(1, new int[] {mTextureY}, 0);
            mTextureY = -1;
        }

        if (mTextureU != -1) {
            GLES20.glDeleteTextures(1, new int[] {mTextureU}, 0);
            mTextureU = -1;
        }

        if (mTextureV != -1) {
            GLES20.glDeleteTextures(1, new int[] {mTextureV}, 0);
            mTextureV = -1;
        }

        mFrameAvailable = false;
        mNeedDrawFrame = false;
        mYuvProgram.release();
        mTexProgram.release();
    }

    /**
     * Does nothing if the mode is unchanged. Otherwise it switches between one full-width eye at
     * longitude 0 and two half-width eyes at ±1.5 degrees. It also cancels any fling. The
     * projection picks up the new aspect in the next updateMatrices.
     */
    public void onVR(boolean mode){
        if(mVrMode == mode) return;
        mVrMode = mode;
        mEyeCount = 1;
        mLongitude = 0.0f;
        if (mVrMode) {
            mEyeCount =  2;
            mLongitude = -1.5f;
        }
        mAspect = mSurfaceWidth * 1.0f / mEyeCount / mSurfaceHeight;

        mNeedDrawFrame = true;
        mFlingDone = true;
    }

    @Override
    public void setBig() {
        mBigMode = true;
    }

    @Override
    public void setCallback(RendererCallback cb) {
        mCallback = cb;
    }

    @Override
    public void setFrameSize(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
    }

    @Override
    public void setFullScreen(int fullscreen) {
    }

    @Override
    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    /**
     * The bitmap is uploaded and recycled on the next drawFrame for a non-YUV media type, so the
     * caller must not reuse it after this call.
     */
    @Override
    public void setPhoto(Bitmap photo){
        mPhoto = photo;
    }
}
