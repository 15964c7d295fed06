package com.beltelor.facetrack;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.beltelor.gl.UlsRenderer;

/**
 * This class encapsulates the thread that handles the work related to the camera.  
 * That means operations on the camera.  Operations are triggered by messaging events
 * encapsulated in the mCameraHandler instance of the CameraHandler class.
 * 
 * Detected faces and camera configuration are passed on to the render thread via messages.
 */

public class CameraThread extends Thread implements Camera.FaceDetectionListener {
	// Camera handling
	private Camera 					mCamera;

	/**
	 * Set true once a camera reports detectable faces. Nothing here resets it to false.
	 */
	private boolean 				mDeviceSupportsFaceDetection = false;

	// Threading etc. 
	private Object 					mLockObject 			= new Object();

	/**
	 * Guarded by mLockObject. waitUntilReady blocks until run sets it.
	 */
	private boolean 				mReady 					= false;

	/**
	 * Volatile because it is written on the camera thread and read by callers through getHandler.
	 */
	private volatile CameraHandler 	mCameraHandler;

	// Configuration
	private int 					mCameraRotation;
	private Activity 				mActivity;
	private Matrix 					mMatrix;
	private volatile boolean 		mFaceDetectionOn;
    SurfaceTexture texture;
    private int currCameraId =0;
	private int allCameraNum =0;

	// Constructor.
	public CameraThread( Activity	activity){
		mActivity = activity;
	}


	// Thread started.
	public void run(){

		// Prepare looper etc. for message handling on this thread.
		Looper.prepare();
		// Created after Looper.prepare so the handler binds to this thread's looper.
		mCameraHandler = new CameraHandler( this);

		// Notify the waiting caller that the camera thread has been prepared.
		synchronized ( mLockObject){
			mReady = true;
			// Notified only after the handler is assigned, so getHandler returns non-null once
			// waitUntilReady returns.
			mLockObject.notify();
		}

		Log.d( "TrackerFragment", "Camera thread looper started");
		// Blocks until shutdown quits the looper.
		Looper.loop();

		// Finished.
		mCameraHandler 	= null;
		
		Log.d( "TrackerFragment", "Camera thread looper finished");

		// Mark as no longer ready.
		synchronized ( mLockObject){
			mReady 		= false;
		}
	}

	// Waits until prepared.
	public void waitUntilReady(){
		synchronized ( mLockObject){

			// The loop re-checks after spurious wakeups. Interrupts are swallowed and waiting
			// resumes.
			while ( ! mReady){
				try{
					mLockObject.wait();
				} catch ( java.lang.Exception e){
				}
			}
		}
	}

	// Returns the handler.
	public CameraHandler getHandler(){
		// Null before run has prepared the looper and after the looper ends.
		return mCameraHandler;
	}

	
	// Face detection callback.
	@Override
	public void onFaceDetection( Camera.Face[] faces, Camera camera){

		try {
			// Process only the first detected face.
			for ( int i = 0; i < faces.length && i < 1  ; i++){

				// Camera.Face scores run 1 to 100. Only faces scoring above 50 reset the tracker.
				if ( faces[i].score > 50) {

					// Process face coordinates.
					RectF	ro = new RectF( faces[i].rect);
					// Maps driver face coordinates (-1000..1000) into preview pixels.
					mMatrix.mapRect( ro);

					int rotation =mCameraRotation;
					if(faces[i].leftEye != null && faces[i].rightEye != null){
					}

					// A 300x100 rect gives 3.0 and is skipped. Only ratios within 0.5 to 2 pass.
					float	rectRatio = ro.width() / ro.height();

					// The face rect is very weird? Skip.
					if ( rectRatio > 2.0f || rectRatio < 0.5f)
						continue;

					// Set SURF face tracker reset parameters and continue tracking processing.
					RenderHandler	rh = UlsRenderer.mRenderThread.getHandler();
					// Reset tracker.
					rh.sendResetTracker(ro, rotation );
				}
			}

		} catch ( Exception e ){
			Log.e("MENG", e.getStackTrace().toString());
		}
	}


	/**
	 * Switches between the back and the front camera and restarts the preview.
	 */
	void turnCamera( int idealPreviewWidth, int idealPreviewHeight) {

		try {
			// currCameraId still names the camera just closed, so the opposite facing is opened
			// next.
			closeCamera();

			// Check camera data.
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(currCameraId, info);

			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				openCamera(idealPreviewWidth, idealPreviewHeight, true);
				// The kept texture is reattached to the new camera. This also restarts preview and
				// detection.
				setSurfaceTexture(texture);
				ProcessAndRenderThread renderThread = UlsRenderer.mRenderThread;
				RenderHandler rh = renderThread.getHandler();
				rh.sendTurnCamera(true);

			} else {
				openCamera(idealPreviewWidth, idealPreviewHeight,  false);
				setSurfaceTexture(texture);
				ProcessAndRenderThread renderThread = UlsRenderer.mRenderThread;
				RenderHandler rh = renderThread.getHandler();
				rh.sendTurnCamera(false);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}
	/**
	 * Opens the front or back camera and configures it.
	 */
	void openCamera( int idealPreviewWidth, int idealPreviewHeight,  boolean frontal){

		Camera.CameraInfo 			info 	= null;


		try {
			// If there is already a camera created we release it first.
			if (mCamera != null) {
				closeCamera();
			}

			// Check camera data.
			info = new Camera.CameraInfo();

			// Stops at the first camera of the requested facing, so info holds that camera's data.
			// If none matches, mCamera stays null and initUls fails inside its own try.
			allCameraNum = Camera.getNumberOfCameras();
			for (int i = 0; i < allCameraNum; i++) {
				Camera.getCameraInfo(i, info);

				if (frontal) {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						mCamera = Camera.open(i);
						currCameraId = i;
						break;
					}
				} else {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						mCamera = Camera.open(i);
						currCameraId = i;
						break;
					}
				}
			}

			initUls(info, idealPreviewWidth, idealPreviewHeight);
		}catch (Exception ex){

		}
	}

	void initUls(Camera.CameraInfo info,int previewWidth, int previewHeight){


		// Compute orientation.
		try {
			mCameraRotation = computeCameraRotation(info);

			mCamera.setDisplayOrientation(mCameraRotation);

			// Compute camera matrix, used for coordinate transformation.
			mMatrix = new Matrix();

			// Horizontally, a width of 640 maps -1000 to 0 and 1000 to 640; vertically, a height of 480
			// maps -1000 to 0 and 1000 to 480.
			mMatrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
			mMatrix.postTranslate(previewWidth / 2f, previewHeight / 2f);


			// Set camera parameters.
			Camera.Parameters parameters = mCamera.getParameters();
			// Sizes must be ones the camera supports, otherwise setParameters throws and the rest
			// of setup is skipped.
			parameters.setPreviewSize(previewWidth, previewHeight);
			parameters.setPictureSize(previewWidth, previewHeight);


			if (parameters.getMaxNumDetectedFaces() > 0)
				mDeviceSupportsFaceDetection = true;

			// Recording hint is disabled while face detection is on.
			if (UlsRenderer.mbUseRecordingHint) {
				parameters.setRecordingHint(false);
			}


			mCamera.setParameters(parameters);


			// Register face detection callback handler.
			if (mDeviceSupportsFaceDetection) {
				mCamera.setFaceDetectionListener(this);
			}

			// Configure camera thread.
			mFaceDetectionOn = true;


		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	// Shuts down the thread.
	void shutdown(){

		closeCamera();

		// Leave thread.
		Looper.myLooper().quit();
	}

	// Closes the camera.
	private void closeCamera(){

		try {
			if ( mCamera != null){

				mCamera.stopPreview();

				if (mDeviceSupportsFaceDetection) {
					// Stop face detection.
					try {
						mCamera.stopFaceDetection();
					} catch (Exception e) {
					}
				}

				mCamera.release();

				// Cleared so later close and open calls see no camera.
				mCamera = null;

				Log.d("TrackerFragment", "Camera released");
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	// Sets the preview texture.
	void setSurfaceTexture( SurfaceTexture surfaceTexture){

		// Kept so turnCamera can reattach it to the next camera.
		texture = surfaceTexture;
		try {
			// The front buffer of the surface texture is then used for preview.
			mCamera.setPreviewTexture(surfaceTexture);
		}catch (Exception ex){
			// If attaching fails, the preview is not started and the render thread is not
			// notified.
			return;
		}

		try {
			// Notify render thread of face detection capability and camera configuration.
			RenderHandler rh = UlsRenderer.mRenderThread.getHandler();
			// A render thread that is not ready yet misses these updates, but the preview still
			// starts.
			if (rh != null) {
				rh.sendDeviceSupportsFaceDetection(mDeviceSupportsFaceDetection);
				rh.sendUpdateTrackerConfig(mCameraRotation, mFaceDetectionOn);
			}

			// Start preview.
			mCamera.startPreview();

			if (mDeviceSupportsFaceDetection) {
				// Start face detection.
				mCamera.startFaceDetection();
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	// Starts the face detection.
	void startFaceDetection(){

		try {
			if (!mFaceDetectionOn) {
				try {
					if (UlsRenderer.mbUseRecordingHint) {
						// Changing the recording hint needs the preview stopped and restarted.
						mCamera.stopPreview();

						Camera.Parameters parameters = mCamera.getParameters();
						parameters.setRecordingHint(false);
						mCamera.setParameters(parameters);
						mCamera.startPreview();
					}

					if (mDeviceSupportsFaceDetection) {
						mCamera.startFaceDetection();
					}
				} catch (RuntimeException e) {
				}
				// Set even when the camera calls above threw and were swallowed.
				mFaceDetectionOn = true;


				// Notify render thread of updated camera configuration.
				RenderHandler rh = UlsRenderer.mRenderThread.getHandler();
				if (rh != null) {
					rh.sendUpdateTrackerConfig(mCameraRotation, mFaceDetectionOn);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	// Stops the face detection.
	void stopFaceDetection(){

		try {
			if (mFaceDetectionOn) {

				if (UlsRenderer.mbUseRecordingHint) {
					mCamera.stopPreview();

					Camera.Parameters parameters = mCamera.getParameters();
					parameters.setRecordingHint(true);
					mCamera.setParameters(parameters);
					mCamera.startPreview();
				}

				if (mDeviceSupportsFaceDetection) {
					mCamera.stopFaceDetection();
				}
				mFaceDetectionOn = false;


				// Notify render thread of updated camera configuration.
				RenderHandler rh = UlsRenderer.mRenderThread.getHandler();
				if (rh != null) rh.sendUpdateTrackerConfig(mCameraRotation, mFaceDetectionOn);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	// Computes camera rotation.
	private int computeCameraRotation( Camera.CameraInfo	info){

		// See also the Android documentation:
		// http://developer.android.com/reference/android/hardware/Camera.Parameters.html#setRotation(int)
		
		int 				result 			= 0;

		try {
			// Check display orientation.
			int screenRotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
			// An unrecognised rotation leaves degrees at 0.
			int degrees 			= 0;

			switch ( screenRotation){
				case Surface.ROTATION_0:
					degrees 		= 0;
					break;

				case Surface.ROTATION_90:
					degrees 		= 90;
					break;

				case Surface.ROTATION_180:
					degrees 		= 180;
					break;

				case Surface.ROTATION_270:
					degrees 		= 270;
					break;
			}


			// See: http://developer.android.com/reference/android/hardware/Camera.CameraInfo.html#orientation
			if ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){

				// Frontal camera, reverse result.
				result = ( info.orientation + degrees) % 360;
				// Front cameras are mirrored. Orientation 270 with degrees 0 gives 90.
				result = (360 - result) % 360;
			} else {

				// Back camera, result fixed by the sensor orientation.
				degrees = 180 + degrees;
				result = ( info.orientation - degrees + 360) % 360;

				// These branches replace the formula result for the four standard orientations,
				// e.g. 90 gives 270.
				if (info.orientation == 0) {
					result = 180;
				} else if (info.orientation == 90) {
					result = 270;
				} else if (info.orientation == 180) {
					result = 90;
				} else if (info.orientation == 270) {
					result = 0;
				}

			}
		}catch (Exception ex){
			ex.printStackTrace();
		}


		// Returns 0 if anything above threw.
		return result;
	}
}
