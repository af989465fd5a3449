/*
 * Lets the user pick a new head image from the gallery or the camera, crops it to a square, saves
 * it in app-private storage and reports back to the Lua game. onCreate reads the user id, the Lua
 * handler id and a url from the intent, records itself as the static instance and shows a chooser
 * dialog. Each choice starts another activity for a result. onActivityResult sends gallery and
 * camera results on to the crop step, and sends the crop result to upDateUserHead and then
 * callbackLua(1). A cancel or a non-OK result finishes without calling Lua. init must have
 * supplied the AppActivity before callbackLua runs, because callbackLua posts to that activity's
 * GL thread.
 */
package org.cocos2dx.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.R;
import org.cocos2dx.lua.AppActivity;

//个人信息
public class UserInfoActivity extends Activity{
	/**
	 * Handle of the Lua function to call back. Only values above 0 are called, and callbackLua
	 * resets it to -1 after releasing it, so each handle is used at most once.
	 */
	public static int mHandlerID = -1;
	private final static int CAMERA_REQUEST_CODE = 1;
	private final static int RESULT_REQUEST_CODE = 2;
	private final static int IMAGE_REQUEST_CODE = 0;
	/**
	 * The dialog's item index doubles as the request code: index 0 matches IMAGE_REQUEST_CODE
	 * (gallery) and index 1 matches CAMERA_REQUEST_CODE, so the items must stay in this order.
	 */
	private String[] items = new String[] { "选择本地图片", "拍照" };
	/**
	 * Set in onCreate; the dialog listeners, startPhotoZoom and callbackLua reach the activity
	 * through it, including from the GL thread.
	 */
	private static UserInfoActivity instance = null;
	private AlertDialog dialog;
	private File headFile = null;	
	private File headRawFile = null;
	private String userPath = "";
	private int userId = 0;
	private static final String userDir = "/user/";
	/**
	 * File at the external storage root that the crop writes to; startPhotoZoom sets it and
	 * upDateUserHead reads it.
	 */
	private Uri imageUri;
	private String headRawFilePath = "";
	private String headFilePath = "";
	
	private static String upPicUrl = "";
	
	/**
	 * Must be set through init before any result is sent to Lua.
	 */
	public static AppActivity mActivity = null;
	//跳转时调用
	public static void init(AppActivity activity){
		mActivity = activity;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        Intent current_intent = getIntent();
        userId = current_intent.getIntExtra("userId", 0);
        // A missing extra gives -1 here and 0 for the user id; with -1, callbackLua calls nothing.
        mHandlerID =  current_intent.getIntExtra("HandlerID", -1);
        upPicUrl = current_intent.getStringExtra("url");
        //设置当前activity
        setInstance(this);        
        modifyHeadDialog();
        Log.d("common tool ", "devuser -" + Environment.getExternalStorageDirectory().getAbsolutePath());
        Log.d("common tool ", "devuser - FilesDir " + getFilesDir());
        Log.d("common tool ", "devuser mHandlerID " + mHandlerID);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
    // 获取当前activity对象
 	public static UserInfoActivity getInstance() {
 		return instance;
 	}
 	
 	// 设置当前activity对象
 	public static void setInstance(UserInfoActivity instance) {
 		UserInfoActivity.instance = instance;
 	}
 	
 	
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		switch (keyCode) {
 		case KeyEvent.KEYCODE_BACK:
 			// Back finishes without a Lua callback, the same as cancelling the chooser.
 			finish();
 			return true;
 		}
 		return super.onKeyDown(keyCode, event);
 	}
 	
 	/**
 	 * Builds and shows the chooser at once. Picking an item dismisses it and starts the matching
 	 * capture, while the cancel button or a cancel of the dialog finishes the activity.
 	 */
 	private void modifyHeadDialog() {
 		dialog = new AlertDialog.Builder(this).setTitle("设置头像")
 		.setItems(items, new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface dialog, int which) {
 				dialog.dismiss();
 				switch (which) {
 				case IMAGE_REQUEST_CODE:
 					getInstance().headFromGallery();
 					break;
 				case CAMERA_REQUEST_CODE:
 					getInstance().headFromCamera();
 					break;
 				}
 			}
 		}).setNegativeButton("取消",
 				new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int which) {
 						dialog.dismiss();
 						getInstance().finish();
 					}
 		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d("common tool ", "tester - OnCancelListener");
				dialog.dismiss();
				getInstance().finish();
			}
		})
 		.show();
 	}
 	
 	/**
 	 * True only when the state is exactly MEDIA_MOUNTED, so storage that is absent or mounted
 	 * read-only gives false.
 	 */
 	public static boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        } 
 	}
 	public void createPath(String path)
 	{
 		File tempF =new File(path);
 		if(!tempF.exists())
 		{
 			 
 			// mkdir creates one level only, so the parent must already exist. A failure is only
 			// logged and the caller carries on.
 			if(tempF.mkdir())
 			{
 				Log.d("common tool ", "create dir " + path
 						+ "succ!");
 			}else
 			{
 				Log.d("common tool ", "create dir " + path
 						+ "error!");
 			};
 		}
 	};
 	
 	/**
 	 * Builds the path on first use and caches it in userPath, creating the directory then, e.g.
 	 * <filesDir>/user/. Later calls return the cached value without checking the directory.
 	 */
 	public String getUserImagePath()
 	{
 		if(userPath.trim().length() == 0)
 		{

 				userPath = getFilesDir() + userDir;
 				Log.d("common tool ", "java -- getUserImagePath userPath" + userPath);
 				createPath(userPath);
 				
 		}
 		return userPath;
 	}
 	// 从图库选择图片
    public void headFromGallery() {  
    	Intent  intent=new Intent();
	    intent.setType("image/*");
	    intent.setAction(Intent.ACTION_GET_CONTENT);
	    intent.addCategory(Intent.CATEGORY_OPENABLE);
	    // Any openable image type is accepted. The chosen content Uri comes back in the result's
	    // data and goes to startPhotoZoom.
	    startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
    
 // 从相机获取图片
    public void headFromCamera() {
        // Without mounted external storage there is nowhere to write the raw photo, so the
        // activity shows a toast and ends with no Lua callback.
        if (!hasSdcard()) {
        	Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
			.show();
        	finish();
            return;
        }
        
        headRawFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TexasTemp/";
        
        headRawFile = new File(headRawFilePath);
        boolean retvalue = headRawFile.exists();
        Log.d("common tool ", "is exists ret =  " + retvalue);
        // mkdirs returns false when the directory already exists, so its result is only logged.
        retvalue = headRawFile.mkdirs();
        Log.d("common tool ", "is mkdirs ret =  " + retvalue);
        
        // For example, userId 42 gives <external>/TexasTemp/42raw.jpg; each capture for that user
        // reuses the same file.
        headRawFilePath = headRawFilePath + String.valueOf(userId) + "raw" + ".jpg";
        Log.d("common tool ", "is headRawFilePath =  " + headRawFilePath);
        
        headRawFile = new File(headRawFilePath);
        
        Intent cameraIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to this file, so the result intent isn't read; toCliper
        // reopens the file by path.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headRawFile));
       
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }
    
    public void startPhotoZoom(Uri uri) {

    	DouzhiUtils.DebugLog("startPhotoZoom!!!!!" + uri);
    	uri = ParseFilePath.getUri(this, uri);
    	DouzhiUtils.DebugLog("startPhotoZoom!!!!!" + uri);
        // Asks a crop activity for a 1:1 selection scaled to 200 by 200. With return-data false,
        // the bitmap isn't carried in the result but written to EXTRA_OUTPUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        File f = new File(Environment.getExternalStorageDirectory()
                + "/temp.jpg");
		
        // The target is deleted and recreated empty so that imageUri names a fresh file. A
        // creation failure is only printed, and the crop still starts.
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("noFaceDetection", true); // no face detection
        
        getInstance().startActivityForResult(intent, RESULT_REQUEST_CODE);
        
        DouzhiUtils.DebugLog("startPhotoZoom! end");
    
    }
    
    /**
     * Reads the cropped image from imageUri, not from data, and re-encodes it as JPEG at quality
     * 50, e.g. userId 42 gives "<filesDir>/user/user_id_42.jpg". If decoding yields null, nothing
     * is written. An image that can't be opened or a file that can't be created throws.
     */
    public void upDateUserHead(Intent data) throws FileNotFoundException {
    	headFilePath =  getUserImagePath() + "user_id_" + userId + ".jpg";
    	DouzhiUtils.DebugLog("upDateUserHead path  " + headFilePath );
    	headFile = new File(headFilePath);
        InputStream in = getContentResolver().openInputStream(imageUri);
        Bitmap head_icon = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
		if (head_icon != null) {	
			try {
			    FileOutputStream out = new FileOutputStream(headFile);
			    head_icon.compress(Bitmap.CompressFormat.JPEG, 50, out);
			    out.flush();
                out.close();
                DouzhiUtils.DebugLog("upDateUserHead output flush");
			} catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
            	
                e.printStackTrace();
                return;
            }
		}
    }
    /**
     * Posts the crop step to the UI thread, using the raw camera file chosen in headFromCamera.
     */
    public void toCliper() {
    	runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	startPhotoZoom(Uri.fromFile(headRawFile));
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result from any of the three requests closes the activity without a Lua
        // callback.
        if (resultCode != RESULT_OK) {
        	getInstance().finish();
            return;
        }

        switch (requestCode) {
        case IMAGE_REQUEST_CODE:
            // For the gallery, the picked content Uri comes in data, unlike the camera case.
            startPhotoZoom(data.getData());
            break;
        case CAMERA_REQUEST_CODE:
        	toCliper(); 
        	break;
        case RESULT_REQUEST_CODE:
            // The crop writes to imageUri, so its result may come with no intent.
            if (imageUri != null) {
            	try {
					upDateUserHead(data);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// As on a cancel, the activity finishes without calling back into Lua.
					getInstance().finish();
					break;
				}
                // Reports 1 to Lua after the save. A null decode also reaches this line, with no
                // file written.
                callbackLua(1);
                if(dialog != null && dialog.isShowing()){
                	dialog.dismiss();
                }
            } else {
            	getInstance().finish();
            }
            break;
        }
    }
    @Override
    public void finish() {
        super.finish();

        Log.d("common tool ", "UserInfoActivity finish ");
    }
    
    //传回游戏
    public static void callbackLua(final int pos) 
    {
        // Runs on the GL thread, where the Lua bridge is called. It sends pos as a decimal string
        // (e.g. 1 becomes "1"), releases the handle and finishes the instance even when no handler
        // was set.
        mActivity.runOnGLThread(new Runnable() 
        {
            @Override
            public void run()
            {
            	if (mHandlerID > 0) {

	    			String ret = String.format("%d", pos);			    			
	    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerID, ret);
	    			Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerID);
	    			mHandlerID = -1;
			    			
	    			Log.d("common tool ", "callbackLua " + ret);
            	}
            			    			
            	getInstance().finish();
            }
               
        });
    }
    /**
     * Returns the 100000-id bucket that userId falls in. For example, 250000 fails the tests for i
     * = 0 and 1 (limits 100000 and 200000) and passes at i = 2 (limit 300000), giving 2; a
     * negative id gives 0 at the first test.
     */
    public static int getDir(int userId) {
		//每10万一个目录
		for (int i = 0; i < 200000; i++) {
			if (userId < (i + 1) * 100000) {
				return i;
			}
		}

		return 0;
	}
}
