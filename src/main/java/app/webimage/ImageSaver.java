/*
 * Saves an image from a web page as a timestamp-named PNG in CacheConstants.IMAGE_DIR once
 * PermissionHelper grants permission, then refreshes the gallery for it. An http or https address
 * is downloaded through Glide, and the downloaded file is copied into place and deleted. Any other
 * string is treated as base64, optionally inside a data URL, decoded to a Bitmap and re-encoded as
 * PNG. Results go back to the page through its saveImageSucceed JavaScript function, or as a toast
 * on success when showToast is set.
 */
package app.webimage;

import util.BrowserHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.cysator.riverchief.framework.util.ScrollWebview;
import com.galrenex.panwen.portal.prd.R;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import common.CacheConstants;
import app.utils.AppLog;

import permission.PermissionHelper;
import widget.LoadingDialog;
import widget.ToastUtils;
import com.bumptech.glide.Glide;

public class ImageSaver {

	private final AppCompatActivity activity;
	private final ScrollWebview webView;

	public ImageSaver(AppCompatActivity activity, ScrollWebview webView) {
		this.activity = activity;
		this.webView = webView;
	}

	public void saveImage(String base64Url, boolean showToast) {
		// Saving runs inside the permission callback, so nothing is written before the answer, and
		// a refusal reports false to the page.
		PermissionHelper.requestPermission(activity, false, isGranted -> saveDataUrl(base64Url, showToast, isGranted));
	}

	private void saveDataUrl(String base64Url, boolean showToast, boolean isGranted) {
		if (isGranted) {
			try {
				if (base64Url.startsWith("https://") || base64Url.startsWith("http://")) {
					LoadingDialog.show(activity, "");
					// downloadOnly yields a File. Each listener returns false, so Glide's own
					// handling of the result still runs.
					Glide.with(activity).downloadOnly().load(base64Url).addListener(new RequestListener<File>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
							if (webView != null) {
								webView.loadUrl("javascript: saveImageSucceed(false)");
							}
							LoadingDialog.dismiss();
							return false;
						}

						@Override
						public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
							File fileDir = new File(CacheConstants.IMAGE_DIR);
							boolean exists = fileDir.exists();
							// mkdirs runs only when the directory is missing, because ||
							// short-circuits; its result is only logged.
							AppLog.log("exists==" + (exists || fileDir.mkdirs()));
							File file = new File(CacheConstants.IMAGE_DIR + System.currentTimeMillis() + ".png");
							LoadingDialog.dismiss();
							moveFile(resource, file, showToast);
							return false;
						}
					}).submit();
				} else {
					// For "data:image/png;base64,<payload>" only the part after the first comma is
					// decoded; a string without a comma is decoded whole.
					String[] arr = base64Url.split(",");
					byte[] bytes;
					if (arr.length > 1) {
						bytes = Base64.decode(arr[1], Base64.DEFAULT);
					} else {
						bytes = Base64.decode(base64Url, Base64.DEFAULT);
					}
					// An undecodable payload gives a null bitmap, so compress throws into the
					// catch below, which reports false.
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					String fileName = CacheConstants.IMAGE_DIR + System.currentTimeMillis() + ".png";
					File fileDir = new File(CacheConstants.IMAGE_DIR);
					if (!fileDir.exists()) {
						AppLog.log("mkdirs==" + fileDir.mkdirs());
					}
					File file = new File(fileName);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					FileOutputStream out = new FileOutputStream(fileName);
					out.write(baos.toByteArray());
					out.flush();
					out.close();
					BrowserHelper.refreshGallery(activity, file);
					// Without a webView nothing is reported, not even the toast.
					if (webView != null) {
						if (showToast) {
							ToastUtils.show(activity, activity.getString(R.string.save_successfully));
						} else {
							webView.loadUrl("javascript: saveImageSucceed(true)");
						}

					}
				}
			} catch (Exception e) {
				// 解码是出现异常
				e.printStackTrace();
				AppLog.logWithTag("base64StringToBitmap", e.getMessage());
				if (webView != null) {
					webView.loadUrl("javascript: saveImageSucceed(false)");
				}
			}
		} else {
			if (webView != null) {
				webView.loadUrl("javascript: saveImageSucceed(false)");
			}
		}
	}

	/**
	 * Copies the downloaded file to the target in 1024-byte chunks and deletes the source only
	 * after a complete copy.
	 */
	private void moveFile(File source, File target, boolean showToast) {
		FileInputStream ins = null; // 创建流对象
		FileOutputStream ous = null;
		boolean copied = false;
		try {
			// 用来读取数据源
			ins = new FileInputStream(source);
			// 用来输出信息
			ous = new FileOutputStream(target);
			byte[] b = new byte[1024];
			int len;
			while ((len = ins.read(b)) != -1) {
				ous.write(b, 0, len);
			}
			copied = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (webView != null) {
				webView.loadUrl("javascript: saveImageSucceed(false)");
			}
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}
				if (ous != null) {
					ous.close();
				}
				// Success is reported only when the copy completed. A failure has already
				// been reported in the catch.
				if (source != null && copied) {
					AppLog.log("delete==" + source.delete());
					BrowserHelper.refreshGallery(activity, target);
					if (webView != null) {
						if (showToast) {
							ToastUtils.show(activity, activity.getString(R.string.save_successfully));
						} else {
							webView.loadUrl("javascript: saveImageSucceed(true)");
						}
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
				if (webView != null) {
					webView.loadUrl("javascript: saveImageSucceed(false)");
				}
			}
		}
	}
}
