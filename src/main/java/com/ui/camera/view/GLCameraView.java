/*
 * Draws CameraX preview frames with OpenGL ES 2. setPreview stores the SurfaceRequest and queues
 * provideSurface, and onSurfaceCreated builds the program and external texture and then calls
 * provideSurface too, so whichever happens second gives the camera its Surface. Each onDrawFrame
 * latches the newest frame, draws it to the view, passes a pending capture the read pixels and,
 * while recordSurface exists, draws the frame again into the recorder's surface. UI-thread setters
 * write volatile fields that the GL thread reads. GL state is touched only on the GL thread,
 * through queueEvent or the renderer callbacks.
 */
package com.ui.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera preview, drawn with OpenGL ES 2. Camera frames arrive on a SurfaceTexture over an
 * external texture and are cropped to the view, zoomed digitally, and drawn through the
 * night-vision filter while it is on. The drawn frames can be taken as a Bitmap and recorded, with
 * sound, to a video file. The front lens is shown mirrored.
 */
public class GLCameraView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /** Gets the next drawn frame after takePicture, on the GL thread. */
    public interface OnCaptureListener {
        void onCapture(Bitmap bitmap);
    }

    /**
     * The vertex shader scales texture coordinates about their centre 0.5 by uScale before the
     * SurfaceTexture transform, so uScale (0.5, 0.5) samples 0.25..0.75 on each axis. The fragment
     * shader's uFilter is only ever 0 or 1, so mix yields either the raw colour or the green one;
     * a luminance of 0.5 gives l = min(1, 0.5*1.8+0.1) = 1.0.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPos;\n"
            + "attribute vec2 aTex;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "uniform vec2 uScale;\n"
            + "varying vec2 vTex;\n"
            + "void main() {\n"
            + "  gl_Position = aPos;\n"
            + "  vTex = (uTexMatrix * vec4((aTex - 0.5) * uScale + 0.5, 0.0, 1.0)).xy;\n"
            + "}\n";
    // Night vision: the frame's brightness, raised, in green
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTex;\n"
            + "uniform float uFilter;\n"
            + "varying vec2 vTex;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(uTex, vTex);\n"
            + "  float l = min(1.0, dot(c.rgb, vec3(0.299, 0.587, 0.114)) * 1.8 + 0.1);\n"
            + "  gl_FragColor = mix(c, vec4(0.2 * l, l, 0.2 * l, 1.0), uFilter);\n"
            + "}\n";

    /**
     * Holds four interleaved vertices of x, y, s, t floats: a 16-byte stride, 64 bytes in all.
     * attribute() points aPos at float 0 and aTex at float 2.
     */
    private final FloatBuffer vertices;
    /**
     * The SurfaceTexture's transform is refreshed each frame and used for both the view pass and
     * the recording pass.
     */
    private final float[] texMatrix = new float[16];
    /**
     * Kept from the chooser so that startRecording can make the encoder's window surface with the
     * same config as the view's context.
     */
    private EGLConfig eglConfig;
    private int program;
    private SurfaceTexture surfaceTexture;
    private int width;
    private int height;
    /**
     * The camera's pending request, set from the provider callback and taken and cleared on the GL
     * thread by provideSurface.
     */
    private volatile SurfaceRequest request;
    /**
     * draw treats this as turned a quarter turn, taking height/width as the upright frame's
     * width/height ratio: 640x480 gives 0.75.
     */
    private volatile Size resolution = new Size(640, 480);
    /**
     * Divides both crop scales in draw: 1 shows the whole cropped frame, 2 halves the sampled span
     * on each axis.
     */
    private volatile float zoom = 1f;
    private volatile boolean filter;
    /**
     * One-shot: onDrawFrame clears it before calling it, so each takePicture yields one Bitmap.
     */
    private volatile OnCaptureListener captureListener;
    /**
     * Non-null only between a successful startRecording and stopRecording; finish stops and
     * releases it.
     */
    private MediaRecorder recorder;
    /**
     * The EGL surface over the recorder's input Surface, created, drawn to and destroyed only on
     * the GL thread.
     */
    private EGLSurface recordSurface;
    private int recordWidth;
    private int recordHeight;

    public GLCameraView(Context context, int lensFacing) {
        super(context);
        // m flips the quad's x for the front lens, swapping left and right vertices while the
        // texture coordinates stay in place, which mirrors the image.
        float m = lensFacing == CameraSelector.LENS_FACING_FRONT ? -1 : 1;
        // x, y, s, t of a strip over the whole view
        vertices = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // With m = 1 the strip runs bottom-left, bottom-right, top-left, top-right, with (s, t)
        // from (0,0) to (1,1); position(0) rewinds after put.
        vertices.put(new float[]{-m, -1, 0, 0, m, -1, 1, 0, -m, 1, 0, 1, m, 1, 1, 1}).position(0);
        setEGLContextClientVersion(2);
        // RGBA 8888 that a video encoder's surface takes too
        setEGLConfigChooser((egl, display) -> {
            // EGL_RECORDABLE_ANDROID asks for a config that the recorder's surface accepts, so one
            // context can draw to both the view and the encoder.
            int[] attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(display, attributes, configs, 1, new int[1]);
            return eglConfig = configs[0];
        });
        setRenderer(this);
    }

    /** Shows the preview's frames: its Surface is made once the GL thread has its texture. */
    public void setPreview(Preview preview) {
        // CameraX may call the provider before the GL thread has its texture; storing the request
        // and queueing provideSurface covers both orders.
        preview.setSurfaceProvider(r -> {
            request = r;
            queueEvent(this::provideSurface);
        });
    }

    /** Digital zoom: 1 shows the whole (cropped) frame, 2 its middle half. */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void enableFilter() {
        filter = true;
    }

    public void disableFilter() {
        filter = false;
    }

    /** Hands the next drawn frame to the listener. */
    public void takePicture(OnCaptureListener listener) {
        captureListener = listener;
        // requestRender makes the capture frame get drawn even while paused in
        // RENDERMODE_WHEN_DIRTY.
        requestRender();
    }

    /** Records the drawn frames at width x height, with the microphone's sound, to an MP4 at path. */
    public void startRecording(String path, final int width, final int height) {
        // The setters follow MediaRecorder's required order: sources, then output format, then
        // file, encoders and sizes, then prepare and start.
        final MediaRecorder r = new MediaRecorder();
        r.setAudioSource(MediaRecorder.AudioSource.MIC);
        r.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        r.setOutputFile(path);
        r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        r.setVideoSize(width, height);
        r.setVideoFrameRate(30);
        // The bit rate is 6 bits per pixel: 1280x720 gives 5,529,600.
        r.setVideoEncodingBitRate(width * height * 6);
        try {
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            // If prepare or start fails, the recorder is released, recorder stays unset and no
            // surface is queued.
            e.printStackTrace();
            r.release();
            return;
        }
        // Recording is set before its GL surface exists, so frames reach the file only from the
        // first draw after the queued event runs.
        recorder = r;
        queueEvent(() -> {
            if (surfaceTexture == null) return; // GL never started
            EGL10 egl = (EGL10) EGLContext.getEGL();
            // Made with the view's config so that eglMakeCurrent can move the view's context onto
            // it.
            recordSurface = egl.eglCreateWindowSurface(egl.eglGetCurrentDisplay(), eglConfig, r.getSurface(), null);
            recordWidth = width;
            recordHeight = height;
        });
    }

    /** Ends the recording: at once when immediate, else after the frame being drawn. */
    public void stopRecording(boolean immediate) {
        // Clearing recorder at once makes a second stop call return early.
        final MediaRecorder r = recorder;
        if (r == null) return;
        recorder = null;
        // When immediate, the encoder stops first and the GL thread destroys its surface later.
        // Otherwise both happen on the GL thread after any frame in progress, surface first.
        if (immediate) {
            finish(r);
            queueEvent(this::releaseRecordSurface);
        } else {
            queueEvent(() -> {
                releaseRecordSurface();
                finish(r);
            });
        }
    }

    /** Paused draws nothing until takePicture asks for a frame. */
    public void setState(boolean paused) {
        setRenderMode(paused ? RENDERMODE_WHEN_DIRTY : RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread whenever the context is created, so the texture and SurfaceTexture
        // are rebuilt each time.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        GLES20.glUseProgram(program);
        // The program stays in use and the attributes are bound once here; nothing else changes
        // program or array state.
        attribute("aPos", 0);
        attribute("aTex", 2);
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The texture is bound on unit 0, which uTex samples by default.
        surfaceTexture = new SurfaceTexture(texture[0]);
        // Serves a request that came before the GL thread was ready.
        provideSurface();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The view's size, used by draw and readFrame.
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Latches the newest camera frame; its transform can change per frame, so it is fetched
        // after.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        draw(width, height);
        OnCaptureListener listener = captureListener;
        // The pixels are read right after the view pass and before the recording pass switches
        // surfaces, so they are the view's frame.
        if (listener != null) {
            captureListener = null;
            listener.onCapture(readFrame());
        }
        // Draws the same frame at the recording size into the encoder surface, then restores the
        // view's surface so that GLSurfaceView's own swap goes to the view.
        if (recordSurface != null) {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLContext context = egl.eglGetCurrentContext();
            EGLDisplay display = egl.eglGetCurrentDisplay();
            EGLSurface viewSurface = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
            egl.eglMakeCurrent(display, recordSurface, recordSurface, context);
            draw(recordWidth, recordHeight);
            egl.eglSwapBuffers(display, recordSurface);
            egl.eglMakeCurrent(display, viewSurface, viewSurface, context);
        }
    }

    /** Crops the upright frame to the target's shape, then zooms into its middle. */
    private void draw(int w, int h) {
        GLES20.glViewport(0, 0, w, h);
        float frame = (float) resolution.getHeight() / resolution.getWidth();
        float target = (float) w / h;
        // Each axis scale is at most 1, so only the overflowing axis is cropped. A 1080x1920 view
        // gives target 0.5625, so x = 0.5625/0.75 = 0.75 and y = 1; zoom 2 then makes them 0.375
        // and 0.5.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"),
                Math.min(1, target / frame) / zoom, Math.min(1, frame / target) / zoom);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uFilter"), filter ? 1f : 0f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** The view's drawn frame, upright (GL rows run bottom to top). */
    private Bitmap readFrame() {
        // 4 bytes per RGBA pixel, allocated anew for each capture.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        // glReadPixels fills rows from the bottom up, so a vertical flip makes the image upright.
        flip.preScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
    }

    /** On the GL thread: gives the pending request a Surface over the texture, once both exist. */
    private void provideSurface() {
        SurfaceRequest r = request;
        // Called from both onSurfaceCreated and the provider's queued event; only the call that
        // finds both pieces present serves the request.
        if (r == null || surfaceTexture == null) return;
        request = null;
        resolution = r.getResolution();
        // The buffer size follows the request's resolution, so draw crops by the real frame shape.
        surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
        final Surface surface = new Surface(surfaceTexture);
        // The Surface is released on the main thread once CameraX reports the request's result.
        r.provideSurface(surface, ContextCompat.getMainExecutor(getContext()), result -> surface.release());
    }

    private void releaseRecordSurface() {
        // Null when recording never reached the GL thread or was already released.
        if (recordSurface == null) return;
        EGL10 egl = (EGL10) EGLContext.getEGL();
        egl.eglDestroySurface(egl.eglGetCurrentDisplay(), recordSurface);
        recordSurface = null;
    }

    /**
     * Always releases, whether or not stop succeeded.
     */
    private static void finish(MediaRecorder r) {
        try {
            r.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame came: the file holds nothing
            e.printStackTrace();
        }
        r.release();
    }

    private void attribute(String name, int offset) {
        int location = GLES20.glGetAttribLocation(program, name);
        // position sets where glVertexAttribPointer starts reading; the 16-byte stride skips the
        // other pair.
        vertices.position(offset);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(location);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
