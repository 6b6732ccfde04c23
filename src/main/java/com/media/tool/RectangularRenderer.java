/*
 * Shows either YUV video frames or a single bitmap photo as one textured quad on an OpenGL ES 2.0
 * surface, with pinch zoom, animated double-tap zoom and panning. Surface callbacks record the
 * view size and build two shader programs and their textures. setFrameSize and a bitmap upload
 * supply the content size, which initQuadData turns into a fitted baseRect, a zoomable displayRect
 * and the scale limits. Gestures change displayRect through zoomAt and constrainBounds and set
 * needsRedraw. onDrawFrame advances any running animation, picks a program by mediaType, fills the
 * textures, maps displayRect into clip space and draws a triangle strip, so onSurfaceCreated must
 * run before it.
 */
package com.media.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.media.tool.interfaces.IMediaRenderer;
import com.media.tool.interfaces.RendererCallback;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 媒体播放处理类
 *
 */
public class RectangularRenderer implements com.media.tool.interfaces.IMediaRenderer {

    /**
     * Bytes per float (32 / 8 = 4), used to size the direct vertex buffers and as half of each
     * 2-float vertex stride.
     */
    public static final int FLOAT_SIZE = Float.SIZE / Byte.SIZE;        //位转换

    public static final String logTag = "RectangularRenderer";

    /**
     * 0 selects the YUV path in onDrawFrame; any other value selects the bitmap texture path.
     */
    public int mediaType = 0;

    // Animation
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();   //加速和减速 插值
    /**
     * Set by onDoubleTap and cleared by updateAnimation once 300 ms have passed since
     * animationStartTime, which uses the AnimationUtils clock.
     */
    public boolean animating = false;                                               //是否处于动画中
    public long animationStartTime;

    // View/Content size
    public float viewWidth = 0;
    public float viewHeight = 0;
    /**
     * Content size in pixels; while it is zero, initQuadData returns early and leaves the
     * rectangles untouched.
     */
    public float frameWidth = 0;
    public float frameHeight = 0;

    // GL / Program
    public int imageTextureId = -1;
    /**
     * -1 means no texture is held; onSurfaceDestroyed deletes only ids other than -1 and then
     * resets them to -1.
     */
    public int yuvTextureYId = -1;
    public int yuvTextureUId = -1;
    public int yuvTextureVId = -1;
    public ShaderProgram yuvProgram;
    public ShaderProgram textureProgram;

    /**
     * Attribute and uniform locations are cached once in initShaders and reused on every frame.
     */
    public int yuvPositionLocation;            //位置
    public int yuvTexCoordLocation;            //纹理坐标
    public int yuvRotationLocation;            //角度
    public int yuvSamplerYLocation;
    public int yuvSamplerULocation;
    public int yuvSamplerVLocation;

    public int texturePositionLocation;
    public int textureTexCoordLocation;
    public int textureRotationLocation;
    public int textureSamplerLocation;

    // Zoom
    public float currentScale = 1;
    /**
     * currentScale is the ratio of displayRect's size to baseRect's size; initQuadData recomputes
     * all three limits whenever the layout is rebuilt.
     */
    public float maxScale = 1;    //最大scale
    public float minScale = 1;    //最小scale
    public float midScale = 1;    //中间scale

    public float animationStartScale = 1;    //动画scale
    public float animationTargetScale = 1;

    /**
     * Zoom anchor in view pixels; it is stored by onDoubleTap and reused on each animation step.
     */
    public PointF focusPoint = new PointF();


    /**
     * onDrawFrame does any work only when at least one of these flags is true.
     */
    public boolean frameAvailable;
    public boolean needsRedraw;

    /**
     * Set through setBig; it makes initQuadData start at midScale instead of 1.
     */
    public boolean bigImage;


    // Geometry	图形
    public RectF displayRect = new RectF();
    /**
     * baseRect is the fitted rectangle at scale 1, and displayRect is that rectangle after zoom
     * and pan, both in view pixels.
     */
    public RectF baseRect = new RectF();

    /**
     * Consumed by the next non-YUV onDrawFrame, which uploads it, recycles it and clears this
     * field, so the caller must not use the bitmap after handing it over.
     */
    public Bitmap pendingBitmap;                         //等待图

    /**
     * 1 stretches content over the whole view; any other value keeps the aspect ratio and centers
     * the content. The mode is read only when initQuadData runs.
     */
    public int fullScreenMode = 0;     // 0: scale to internal
    public RendererCallback callback;

    public RectangularRenderer(Context context, int type) {
        this.mediaType = type;
    }

    @Override
    public void setMediaType(int type) {
        mediaType = type;
    }

    /**
     * Needs a current GL context. Both vertex shaders rotate the position about the origin by
     * uPreferredRotation. The YUV fragment shader reads three single-channel planes through .r and
     * combines them into a clamped RGB colour.
     */
    private void initShaders() {
        yuvProgram = new ShaderProgram(""
                + "attribute vec4 aPosition;"
                + "attribute vec2 aTextureCoord;"
                + "uniform float uPreferredRotation;"
                + "varying mediump vec2 vTextureCoord;"
                + "void main () {"
                + "mat4 rotationMatrix = mat4(cos(uPreferredRotation), -sin(uPreferredRotation), 0.0, 0.0,"			// Rotate about origin
                + "sin(uPreferredRotation), cos(uPreferredRotation), 0.0, 0.0,"
                + "0.0, 0.0, 1.0, 0.0,"
                + "0.0, 0.0, 0.0, 1.0);"
                + "gl_Position = aPosition * rotationMatrix;"
                + "vTextureCoord = aTextureCoord;"
                + "}",
                ""
                        + "varying mediump vec2 vTextureCoord;"
                        + "uniform sampler2D SamplerY;"
                        + "uniform sampler2D SamplerU;"
                        + "uniform sampler2D SamplerV;"
                        + "void main () {"
                        + "highp float y = texture2D(SamplerY, vTextureCoord).r;"
                        + "highp float u = texture2D(SamplerU, vTextureCoord).r;"
                        + "highp float v = texture2D(SamplerV, vTextureCoord).r;"
                        + "highp float r = clamp(y + 1.4022 * v - 0.7011, 0.0, 1.0);"
                        + "highp float g = clamp(y - 0.3456 * u - 0.7145 * v + 0.53005, 0.0, 1.0);"
                        + "highp float b = clamp(y + 1.771 * u - 0.8855, 0.0, 1.0);"
                        + "gl_FragColor = vec4(r,g,b,1.0);" // 0- 1.0 每个参数
                        + "}");
        // Same vertex stage; the fragment stage samples one RGBA texture as it is.
        textureProgram = new ShaderProgram(""
                + "attribute vec4 aPosition;"
                + "attribute vec2 aTextureCoord;"
                + "uniform float uPreferredRotation;"
                + "varying mediump vec2 vTextureCoord;"
                + "void main () {"
                + "mat4 rotationMatrix = mat4(cos(uPreferredRotation), -sin(uPreferredRotation), 0.0, 0.0,"			// Rotate about origin
                + "sin(uPreferredRotation), cos(uPreferredRotation), 0.0, 0.0,"
                + "0.0, 0.0, 1.0, 0.0,"
                + "0.0, 0.0, 0.0, 1.0);"
                + "gl_Position = aPosition * rotationMatrix;"
                + "vTextureCoord = aTextureCoord;"
                + "}",
                ""
                        + "precision mediump float;"
                        + "varying mediump vec2 vTextureCoord;"
                        + "uniform sampler2D sTexture;"
                        + "void main () {"
                        + "vec4 color = texture2D(sTexture, vTextureCoord);"
                        + "gl_FragColor = color;"
                        + "}");

        yuvRotationLocation = yuvProgram.getUniform("uPreferredRotation");
        yuvPositionLocation = yuvProgram.getAttribute("aPosition");         //像素位置
        yuvTexCoordLocation = yuvProgram.getAttribute("aTextureCoord");

        yuvSamplerYLocation = yuvProgram.getUniform("SamplerY");
        yuvSamplerULocation = yuvProgram.getUniform("SamplerU");
        yuvSamplerVLocation = yuvProgram.getUniform("SamplerV");

        // Each plane gets its own texture unit, 0, 1 and 2, matching the sampler values set in
        // onDrawFrame.
        yuvTextureYId = GLHelpers.generateTexture(GLES20.GL_TEXTURE0);
        yuvTextureUId = GLHelpers.generateTexture(GLES20.GL_TEXTURE1);
        yuvTextureVId = GLHelpers.generateTexture(GLES20.GL_TEXTURE2);


        textureRotationLocation = textureProgram.getUniform("uPreferredRotation");
        texturePositionLocation = textureProgram.getAttribute("aPosition");
        textureTexCoordLocation = textureProgram.getAttribute("aTextureCoord");
        textureSamplerLocation = textureProgram.getUniform("sTexture");

        // no need for depth testing
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Scales displayRect about a focus point while keeping currentScale inside [minScale,
     * maxScale]. Example: currentScale 2, maxScale 4, byFactor 3 gives 6 > 4, so byFactor becomes
     * 4 / 2 = 2 and currentScale ends at 4.
     */
    private void zoomAt(float byFactor, PointF focus) {
        // Enforce min/max
        if (currentScale * byFactor > maxScale) {
            byFactor = maxScale / currentScale;
        } else if (currentScale * byFactor < minScale) {
            byFactor = minScale / currentScale;
        }

        // currentScale is updated with the already clamped factor, so it stays in step with the
        // rectangle's real size.
        currentScale *= byFactor;

        // Scale geometry
        float newWidth = displayRect.width() * byFactor;
        float newHeight = displayRect.height() * byFactor;
        // Shifts the left edge so the focus keeps its relative position. Example: left 0, width
        // 100, focus.x 25, factor 2 gives width 200 and newLeft = 0 - 100 * 0.25 = -25; the point
        // at 25% is still at -25 + 50 = 25.
        float newLeft = displayRect.left - (newWidth - displayRect.width()) * (focus.x - displayRect.left) / displayRect.width();
        // The y focus is flipped with viewHeight - focus.y because onDrawFrame maps
        // displayRect.top to the bottom of clip space, so this rectangle's vertical axis runs up
        // from the screen bottom.
        float newTop = displayRect.top - (newHeight - displayRect.height()) * (viewHeight - focus.y - displayRect.top) / displayRect.height();
        displayRect.set(newLeft, newTop, newLeft + newWidth, newTop + newHeight);

        // Scaling about an off-centre focus can pull an edge into view, so the rectangle is
        // clamped again before it is drawn.
        constrainBounds();

        needsRedraw = true;
    }

    /**
     * Each step works out an absolute target scale and zooms by its ratio to currentScale.
     * Example: start 1, target 3, 150 ms elapsed: AccelerateDecelerate at 0.5 gives 0.5, so
     * newScale is 2 and zoomAt receives 2 / currentScale.
     */
    private void updateAnimation() {
        if (!animating) {
            return;
        }

        // Interpolate toward target zoom
        int timeInMillis = (int) (AnimationUtils.currentAnimationTimeMillis() - animationStartTime);
        if (timeInMillis < 300) {
            float fraction = interpolator.getInterpolation(timeInMillis / 300f);
            float newScale = (animationTargetScale - animationStartScale) * fraction + animationStartScale;
            zoomAt(newScale / currentScale, focusPoint);
        } else {
            // stop animating
            zoomAt(animationTargetScale / currentScale, focusPoint);    // scale 1 at end (avoid rounding errors)
            currentScale = animationTargetScale;
            animating = false;
            if (callback != null) {
                callback.onAnimationEnd();
            }
        }
    }

    /**
     * Rebuilds the layout from the view and content sizes and resets any zoom or pan. Example:
     * view 1000x500 (aspect 2) with 4:3 content gives width 500 * 1.333 = 666.7 and left (1000 -
     * 666.7) / 2 = 166.7.
     */
    private void initQuadData() {
        if (viewHeight <= 0 || frameHeight <= 0) {
            return;
        }
        float viewAspect = viewWidth / viewHeight;
        float contentAspect = frameWidth / frameHeight;

		/*
		 * base coordinate system (0,0 is the top left pixel of the view, in
		 * pixels)
		 */

        if (fullScreenMode == 1) {          //全屏模式下
            baseRect.set(0, 0, viewWidth, viewHeight);
        }
        //正常模式下
        else if (viewAspect >= contentAspect) {
            // The view is relatively wider, so height fills the view and the content is centered
            // horizontally; equal aspects also take this branch with left 0.
            baseRect.set((viewWidth - viewHeight * contentAspect) / 2.0f, 0, (viewWidth - viewHeight * contentAspect) / 2.0f + viewHeight * contentAspect, viewHeight);
        } else {
            // The content is relatively wider, so width fills the view and the content is centered
            // vertically.
            baseRect.set(0, (viewHeight - viewWidth / contentAspect) / 2.0f, viewWidth, (viewHeight - viewWidth / contentAspect) / 2.0f + viewWidth / contentAspect);
        }

		/*
		 * display coordinate system (0,0 is the top left of the view, in
		 * pixels), dependent on the scale factor
		 */

        displayRect.set(baseRect);

        // Calculate min/mid/max scale levels
        minScale = 1f;
        currentScale = 1f;
        // midScale is the zoom at which the letterboxed side fills the view: 1000 / 666.7 = 1.5 in
        // the example above, making maxScale 4.5. When baseRect fills the view, it is 1.
        midScale = baseRect.left == 0 ? viewHeight / baseRect.height() : viewWidth / baseRect.width();
        maxScale = midScale + 3;
        Log.d(logTag, "initQuadData minScale: " + minScale + ", midScale: " + midScale + ", maxScale: " + maxScale);

        //初始化点放大
        if (bigImage) {
            // zoomAt ratio is midScale / 1, anchored at (0, 0); constrainBounds then settles the
            // position.
            zoomAt(midScale / currentScale, new PointF(0, 0));
        }
    }

    /**
     * Clamps displayRect on each axis. If the content is smaller than the view it is pinned to the
     * centre; for width 400 in 1000, min and max are 300 and 700, giving 300..700. If it is
     * larger, no edge may move inside the view; for width 1500 and left 100, it shifts by -100.
     */
    private void constrainBounds() {
        float minX = 0;
        float maxX = viewWidth;
        if (displayRect.width() < viewWidth) {
            minX = (viewWidth - displayRect.width()) / 2.0f;
            maxX = (viewWidth + displayRect.width()) / 2.0f;
        }
        if (displayRect.left > minX) {
            displayRect.offset(minX - displayRect.left, 0);
        }
        if (displayRect.right < maxX) {
            displayRect.offset(maxX - displayRect.right, 0);
        }

        float minY = 0;
        float maxY = viewHeight;
        if (displayRect.height() < viewHeight) {
            minY = (viewHeight - displayRect.height()) / 2.0f;
            maxY = (viewHeight + displayRect.height()) / 2.0f;
        }

        if (displayRect.top > minY) {
            displayRect.offset(0, minY - displayRect.top);
        }
        if (displayRect.bottom < maxY) {
            displayRect.offset(0, maxY - displayRect.bottom);
        }
    }

    //texture
    @Override
    public void getImageTexture(Bitmap bitmap) {
        // Creates a texture on unit 0 and uploads the bitmap as level 0 RGBA; texImage2D relies on
        // that new texture being the one bound to GL_TEXTURE_2D.
        imageTextureId = GLHelpers.generateTexture(GLES20.GL_TEXTURE0);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, GLES20.GL_UNSIGNED_BYTE, 0);
        GLHelpers.checkGlError("glTexImage2D");
    }

    /**
     * 双击事件
     *
     * @param focus
     */
    @Override
    public void onDoubleTap(PointF focus) {
        // Pick the next zoom level
        focusPoint = focus;

        // Above midScale it returns to mid. When min, mid and current are all equal it goes to
        // max. Otherwise it picks whichever of mid or min is nearer by ratio. Example: min 1, mid
        // 1.5: from 1, 1.5 > 1 picks mid; from 1.5, 1 > 1.5 fails, so it picks min.
        animationStartScale = currentScale;

        if (currentScale > midScale) { //大于中间
            animationTargetScale = midScale;
        } else if (midScale == currentScale && currentScale == minScale) {
            animationTargetScale = maxScale;
        } else if (midScale / currentScale > currentScale / minScale) {
            animationTargetScale = midScale;
        } else {
            animationTargetScale = minScale;
        }

        animationStartTime = AnimationUtils.currentAnimationTimeMillis();
        animating = true;
        if (callback != null) {
            callback.onAnimationStart();
        }
    }

    /**
     * 绘制页面
     */
    @Override
    public void onDrawFrame() {
        // Neither flag is set, so the previous frame is left as it is.
        if (!frameAvailable && !needsRedraw) {
            return;
        }

        int positionHandle = 0;
        int texCoordHandle = 0;

        // The animation step runs before the vertices are built, so this frame draws the updated
        // displayRect.
        updateAnimation();

        // Clear the framebuffer
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The clear above already used the earlier colour, so this value takes effect from the
        // next clear.
        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f); //0x30/255f, 0x32/255f, 0x3f/255f

        if (mediaType == 0) {
            GLES20.glUseProgram(yuvProgram.getShaderHandle());

            GLES20.glUniform1f(yuvRotationLocation, 0.0f);          //设置这个角度为0

            positionHandle = yuvPositionLocation;
            texCoordHandle = yuvTexCoordLocation;
            // callback must be set in YUV mode. It fills the three plane textures; a result of 0
            // skips the draw and leaves only the cleared screen.
            int result = callback.onDrawFrame(yuvTextureYId, yuvTextureUId, yuvTextureVId);

            if (result == 0) {
                return;
            }

            GLES20.glUniform1i(yuvSamplerYLocation, 0);             //把GLSL中的变量值和android层的变量绑定在一起 实际数据需要 glActiveTexture()和 glBindTexture()配合使用
            GLES20.glUniform1i(yuvSamplerULocation, 1);             //同上
            GLES20.glUniform1i(yuvSamplerVLocation, 2);             //同上
        } else { //照片
            GLES20.glUseProgram(textureProgram.getShaderHandle());

            GLES20.glUniform1f(textureRotationLocation, 0.0f);

            positionHandle = texturePositionLocation;
            texCoordHandle = textureTexCoordLocation;

            // Uploads when no texture exists yet or a new bitmap is waiting; with neither a
            // texture nor a bitmap, only the clear is shown.
            if (imageTextureId == -1 || pendingBitmap != null) {
                // Set texture

                if (pendingBitmap == null) {
                    return;
                }

                if (imageTextureId != -1) {
                    // The previous photo texture is freed before it is replaced, so its GL memory
                    // does not leak.
                    GLES20.glDeleteTextures(1, new int[]{imageTextureId}, 0);
                    imageTextureId = -1;
                }

                getImageTexture(pendingBitmap);

                // Update content size
                setFrameSize(pendingBitmap.getWidth(), pendingBitmap.getHeight());
                // texImage2D has already copied the pixels into GL, so the bitmap is recycled
                // here.
                pendingBitmap.recycle();
                pendingBitmap = null;
            }
            // Binding to unit 0 matches the sampler value 0 set below.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);              ///纹理单元，常量名都是从 GL_TEXTURE0 递增的
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTextureId);

            ///把GLSL中的变量值和android层的变量绑定在一起 实际数据需要 glActiveTexture()和 glBindTexture()配合使用
            GLES20.glUniform1i(textureSamplerLocation, 0);
        }

        // Draw the quad
        float[] vertices = new float[8];
        // Pixel to clip space is x / viewWidth * 2 - 1; left 166.7 in a 1000 view gives -0.667.
        // The corners come in strip order: (left, top), (right, top), (left, bottom), (right,
        // bottom).
        vertices[0] = (displayRect.left / viewWidth) * 2.0f - 1.0f;
        vertices[1] = (displayRect.top / viewHeight) * 2.0f - 1.0f;
        vertices[2] = (displayRect.right / viewWidth) * 2.0f - 1.0f;
        vertices[3] = (displayRect.top / viewHeight) * 2.0f - 1.0f;
        vertices[4] = (displayRect.left / viewWidth) * 2.0f - 1.0f;
        vertices[5] = (displayRect.bottom / viewHeight) * 2.0f - 1.0f;
        vertices[6] = (displayRect.right / viewWidth) * 2.0f - 1.0f;
        vertices[7] = (displayRect.bottom / viewHeight) * 2.0f - 1.0f;

        ///把顶点和纹理坐标绑定在一起
        FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(vertices.length * FLOAT_SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices, 0, vertices.length);
        vertexBuffer.position(0);
        // A new native-order direct buffer is built each frame; the stride is 2 * 4 = 8 bytes per
        // vertex.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2 * FLOAT_SIZE, vertexBuffer);

        GLES20.glEnableVertexAttribArray(positionHandle);

        float[] textureVertices = new float[8];
        // Texture t = 1 pairs with displayRect.top, the bottom of the screen, and the first bitmap
        // row has t = 0, so the image shows upright.
        textureVertices[0] = 0;
        textureVertices[1] = 1;
        textureVertices[2] = 1;
        textureVertices[3] = 1;
        textureVertices[4] = 0;
        textureVertices[5] = 0;
        textureVertices[6] = 1;
        textureVertices[7] = 0;
        FloatBuffer textureVerticesBuffer = ByteBuffer.allocateDirect(textureVertices.length * FLOAT_SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureVerticesBuffer.put(textureVertices, 0, textureVertices.length);
        textureVerticesBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * FLOAT_SIZE, textureVerticesBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // Four strip vertices form the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onScroll(float diffX, float diffY) {
        // Pans only along axes where the content is larger than the view. The x delta is negated
        // and the y delta is not, because displayRect's vertical axis runs up from the screen
        // bottom.
        if (displayRect.width() > viewWidth) {
            displayRect.offset(-diffX, 0);
        }
        if (displayRect.height() > viewHeight) {
            displayRect.offset(0, diffY);
        }
        constrainBounds();

        needsRedraw = true;
    }

    /**
     * 尺寸变化
     */
    @Override
    public void onSurfaceChanged(int w, int h) {
        Log.d(logTag, "onSurfaceChanged w: " + w + ", h: " + h);
        viewWidth = w;
        viewHeight = h;

        // Any zoom or pan is reset to the fitted layout for the new size.
        initQuadData();

        GLES20.glViewport(0, 0, w, h);
        GLHelpers.checkGlError("glViewport");

        needsRedraw = true;
    }

    /**
     * 第一次创建
     */
    @Override
    public void onSurfaceCreated(int w, int h) {
        Log.d(logTag, "onSurfaceCreated w: " + w + ", h: " + h);
        viewWidth = w;
        viewHeight = h;

        // The programs and YUV textures are created here, so this must run before any onDrawFrame.
        initShaders();

        GLES20.glViewport(0, 0, w, h);
        GLHelpers.checkGlError("glViewport");

        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f); //0x30/255f, 0x32/255f, 0x3f/255f
    }

    @Override
    public void onFling(float velocityX, float velocityY) {

    }

    @Override
    public void setBig() {
        // Takes effect at the next initQuadData.
        bigImage = true;
    }

    @Override
    public void onScaleBegin() {

    }

    @Override
    public void onScale(float scaleFactor, PointF focus) {
        // The factor is squared, so 1.1 per event zooms by 1.21; zoomAt still clamps the result.
        zoomAt(scaleFactor * scaleFactor, focus);
    }

    @Override
    public void onScaleEnd() {

    }

    @Override
    public void onSensor(int sensorType, float valueX, float valueY, float valueZ) {

    }

    @Override
    public void setCallback(RendererCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSurfaceDestroyed() {
        // Frees all GL textures and both programs; onSurfaceCreated must run again before drawing.
        Log.d(logTag, "onSurfaceDestroyed");

        if (imageTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{imageTextureId}, 0);
            imageTextureId = -1;
        }

        if (yuvTextureYId != -1) {
            GLES20.glDeleteTextures(1, new int[]{yuvTextureYId}, 0);
            yuvTextureYId = -1;
        }

        if (yuvTextureUId != -1) {
            GLES20.glDeleteTextures(1, new int[]{yuvTextureUId}, 0);
            yuvTextureUId = -1;
        }

        if (yuvTextureVId != -1) {
            GLES20.glDeleteTextures(1, new int[]{yuvTextureVId}, 0);
            yuvTextureVId = -1;
        }

        frameAvailable = false;
        needsRedraw = false;

        yuvProgram.release();
        textureProgram.release();
    }

    @Override
    public void setFrameSize(int width, int height) {
        Log.d(logTag, "setFrameSize w: " + width + ", h: " + height);
        // A repeated size is ignored so that it does not reset the current zoom and pan.
        if (frameWidth == width && frameHeight == height) {
            return;
        }
        frameWidth = width;
        frameHeight = height;

        initQuadData();
    }

    //帧属性可获得
    public void onFrameAvailable() {
        // Allows onDrawFrame to run again.
        frameAvailable = true;
    }

    @Override
    public void setPhoto(Bitmap bitmap) {
        // Only stored here; the upload happens on the GL thread in the next onDrawFrame.
        pendingBitmap = bitmap;
    }

    @Override
    public void setFullScreen(int mode) {
        // Applied the next time initQuadData runs, on a surface change or a new frame size.
        this.fullScreenMode = mode;
    }
}
