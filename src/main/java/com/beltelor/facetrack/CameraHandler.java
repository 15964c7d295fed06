package com.beltelor.facetrack;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Handler for asynchronous message handling on the camera thread.
 */
public class CameraHandler extends Handler {
	// Message id
    private static final int MSG_SET_SURFACE_TEXTURE = 0;
    /**
     * Ids must stay distinct, since handleMessage picks the operation by id alone.
     */
    private static final int MSG_OPEN_CAMERA = 1;
    private static final int MSG_SHUTDOWN = 2;
    private static final int MSG_START_FACE_DETECTION = 3;
    private static final int MSG_STOP_FACE_DETECTION = 4;
    private static final int MSG_TURN_CAMERA = 5;

    // Weak reference to the CameraThread object.
    private WeakReference<CameraThread> mWeakCameraThread;


    /**
     * Constructor.  Instantiate object with the CameraThread.
     * @param cameraThread
     */
    public CameraHandler(CameraThread cameraThread){
    	// Weak, so queued messages do not keep a finished CameraThread alive.
    	mWeakCameraThread = new WeakReference<CameraThread>( cameraThread);
    }

    
    /**
     * Opens the front or back camera.
     */
    public void sendOpenCamera( int idealPreviewWidth, int idealPreviewHeight, boolean frontal){
    	// frontal is boxed into obj, and handleMessage casts it back to Boolean.
    	sendMessage( obtainMessage( MSG_OPEN_CAMERA, idealPreviewWidth,  idealPreviewHeight,  frontal));
    }

    
    /**
     * Switches to the other camera.
     */
    public void sendTurnCamera( int idealPreviewWidth, int idealPreviewHeight){
    	// Width and height travel in arg1 and arg2.
    	sendMessage( obtainMessage( MSG_TURN_CAMERA, idealPreviewWidth,  idealPreviewHeight));
    }

    
    /**
     * Closes the camera and quits the camera thread.
     */
    public void sendShutdown(){
    	sendMessage( obtainMessage( MSG_SHUTDOWN));
    }

    
    /**
     * Sets the preview texture.
     */
    public void sendSetSurfaceTexture( SurfaceTexture surfaceTexture){
    	sendMessage( obtainMessage( MSG_SET_SURFACE_TEXTURE, surfaceTexture));
    }

    
    /**
     * Starts the face detection.
     */
    public void sendStartFaceDetection(){
    	sendMessage( obtainMessage( MSG_START_FACE_DETECTION));
    }

    
    /**
     * Stops the face detection.
     */
    public void sendStopFaceDetection(){
    	sendMessage( obtainMessage( MSG_STOP_FACE_DETECTION));
    }

    
    /**
     * Handles the message based on its id, and operates on the referenced CameraThread.
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    
    @Override
    public void handleMessage( Message inputMessage){

        // Get message id.
    	int 			what 			= inputMessage.what;
    	CameraThread 	cameraThread 	= null;
    	
    	
    	// Important: Weak reference may become unreachable at any time outside this thread.
    	cameraThread = mWeakCameraThread.get();
    	// If the thread has been collected, the message is dropped without running.
    	if ( cameraThread == null){
    		Log.w( "TrackerFragment", "CameraHandler.handleMessage: cameraThread is null");
    		return;
    	}

    	
    	// Handle operation.
        switch ( what){
            case MSG_SET_SURFACE_TEXTURE:{

            	cameraThread.setSurfaceTexture( (SurfaceTexture) inputMessage.obj);
                break;
            }
            
            

            case MSG_OPEN_CAMERA:{

            	// obj must be a Boolean, because unboxing null throws. Only sendOpenCamera fills
            	// it.
            	cameraThread.openCamera( inputMessage.arg1, inputMessage.arg2,  (Boolean) inputMessage.obj );
                break;
            }
            
            
            
            case MSG_TURN_CAMERA:{

            	cameraThread.turnCamera( inputMessage.arg1, inputMessage.arg2);
                break;
            }

            
            
            case MSG_SHUTDOWN:{

            	cameraThread.shutdown();
                break;
            }

            
            
            case MSG_START_FACE_DETECTION:{

            	cameraThread.startFaceDetection();
                break;
            }
            
            
            
            case MSG_STOP_FACE_DETECTION:{

            	cameraThread.stopFaceDetection();
                break;
            }
            
            
            
            default:
                // Any id other than the six constants throws on the camera thread.
                throw new RuntimeException( "unknown msg " + what);
        }
    }


}
