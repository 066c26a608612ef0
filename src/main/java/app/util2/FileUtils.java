/*
 * Reads, writes, copies and moves script files under a version-dependent directory.
 * getScriptDirectory picks the location that loadScripts reads and saveScript writes.
 * moveRecursively walks a tree and uses copyFile for each file, deleting a source only after its
 * copy succeeds. Successful writes and copies are announced by media-scanner broadcast, and
 * failures show up as return values or are swallowed rather than thrown.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FileUtils {

	/**
	 * Shared ascending-by-time comparator; moveRecursively walks the sorted list backwards.
	 */
	public static final FileModifiedAscComparator modifiedComparator = new FileModifiedAscComparator();

	/** Load the content if there are any script file */
	public static ArrayList loadScripts(Context context) {
		// Creates one entry per regular file, newest first, using the file name and its first line
		// as the title (null for an empty file), plus the path and modified time. Any exception
		// ends the scan and returns the entries collected so far.
		ArrayList<PathRecordParamAction> scripts = new ArrayList<>();
		try {
			File directory = new File(FileUtils.getScriptDirectory(context));
			if ((directory.exists()) && (directory.isDirectory()) && (directory.canRead())) {
				File[] files = directory.listFiles();
				// newest first
				Arrays.sort(files, new FileModifiedDescComparator());
				for (File scriptFile : files) {
					if (!scriptFile.isFile()) {
						continue;
					}
					FileReader fileReader = new FileReader(scriptFile);
					BufferedReader bufferedReader = new BufferedReader(fileReader);

					String scriptTitle;
					try {
						scriptTitle = bufferedReader.readLine();
					} finally {
						bufferedReader.close();
					}
					PathRecordParamAction scriptTypeValue = new PathRecordParamAction(
							scriptFile.getName(), scriptTitle);
					scriptTypeValue.path = scriptFile.getPath();
					scriptTypeValue.lastModified = scriptFile.lastModified();
					scripts.add(scriptTypeValue);


				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scripts;
	}

	/**
	 * On API 29 and later, returns an app-specific documents subfolder without creating it;
	 * earlier versions use the shared default path, which is created on demand.
	 */
	public static String getScriptDirectory(Context mContext) {
		// Android 10 or later
		if ((Build.VERSION.SDK_INT >= 29) && true)
			return (mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/AutoClicker");
		return getDefaultScriptDirectory();
	}

	public static String getDefaultScriptDirectory() {
		String directoryPath = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append(AutoClickerApplication.packageName).append("/script").toString();
		File directory = new File(directoryPath);
		if (!directory.exists()) {
			directory.mkdirs();
			if (!directory.isDirectory()) {
				directory.mkdirs();
			}
		}
		return directoryPath;
    }

	/**
	 * Writes content with the default charset and returns 0 on success or 13 on any failure. With
	 * inc set, suffixes build on the previous name: if "a" and "a-1" exist, the file becomes
	 * "a-1-2". Without inc, an existing file is overwritten. A failed broadcast does not change
	 * the result.
	 */
	public static int saveScript(Context context, String fileName, String content, boolean inc) {
		boolean isSuccess;
		try {
			File pathDir = new File(FileUtils.getScriptDirectory(context));
			File path = new File(pathDir.getAbsolutePath() + "/" + fileName);
			if (!pathDir.exists()) {
				pathDir.mkdirs();
			}
			int i = 0;
			while (inc && path.exists()) {
				i++;
				path = new File(path + "-" + i);
			}
			if (!path.exists()) {
				path.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(path);
			try {
				fos.write(content.getBytes());
			} finally {
				fos.close();
			}
			isSuccess = true;
			if (context != null) {
				try {
					context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(path)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			isSuccess = false;
		}
		int ret;
		//write succeed
		if (isSuccess) {
			ret = 0;
		} else {
			ret = 13;
		}
		return ret;
	}

	/**
	 * Captures the source's modified time before copying so the destination can keep it; the
	 * content moves in one transferTo call. On failure, both streams are closed and false is
	 * returned.
	 */
	public static boolean copyFile(Context mContext, File from, File to) {
		boolean isSuccess = false;
		FileInputStream in =null;
		FileOutputStream out =null;
		FileChannel inChannel =null;
		FileChannel outChannel = null;
		long t = from.lastModified();
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			inChannel = in.getChannel();
			outChannel = out.getChannel();

			inChannel.transferTo(0, inChannel.size(), outChannel);
			in.close();
			out.close();
			inChannel.close();
			if (outChannel != null) {
				outChannel.close();
			}
			isSuccess = true;
		} catch (Exception e) {
			isSuccess = false;
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}
		}
		if (isSuccess) {
			to.setLastModified(t);
			String path = to.getAbsolutePath();
			try {
				mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * Anything that is not a regular file, including a missing path, is treated as a directory:
	 * the target folder is created and the children are moved newest first. A file is deleted only
	 * after copyFile succeeds, and source folders stay in place.
	 */
	public static void moveRecursively(Context mContext, String fromPath, String toPath) {
		File fromDir = new File(fromPath);
		File toDir = new File(toPath);
		if (!fromDir.isFile()) {
			if (!toDir.exists()) {
				toDir.mkdirs();
			}
			File[] fileList = fromDir.listFiles();
			if (fileList != null && fileList.length > 0) {
				List<File> files = Arrays.asList(fileList);
				Collections.sort(files, modifiedComparator);
				for (int i = files.size() - 1; i >= 0; i--) {
					File file = files.get(i);
					String tmp = toPath;
					StringBuilder builder = new StringBuilder();
					builder.append(tmp);
					tmp = File.separator;
					builder.append(tmp);
					builder.append(file.getName());
					tmp = builder.toString();
					moveRecursively(mContext, file.getAbsolutePath(), tmp);
				}
			}
		}
		else {
			boolean isSuccess = false;
			Reader reader = null;
			if (fromDir.isFile()) {
				try {
					reader = new FileReader(fromDir);
					BufferedReader bufferedReader = new BufferedReader(reader);
					isSuccess = FileUtils.copyFile(mContext, fromDir, toDir);
					try {
						bufferedReader.close();
					} catch (IOException closeError) {
						closeError.printStackTrace();
					}
				} catch (Exception e) {
					isSuccess = false;
				}
				try {
					reader.close();
				} catch (Exception e) {
					// ignored
				}
				if (isSuccess) {
					try {
						File sourceFile = new File(fromPath);
						if (sourceFile.exists()) {
							sourceFile.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
