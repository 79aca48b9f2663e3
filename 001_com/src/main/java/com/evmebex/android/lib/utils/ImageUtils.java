/*
 * Decodes picture files into bitmaps that are turned upright from their EXIF orientation and
 * downsampled to fit a bound, and writes them back as PNG or JPEG files. Each decoding method
 * first reads only the bounds, derives an inSampleSize from the longer side, then decodes and, if
 * needed, rotates with a Matrix. getImagePath4Send picks a size bound and a quality and passes the
 * work to savePictureInPath, which saves through the private JPEG writer. Both save helpers
 * recycle the bitmap they are given, so callers must not draw it afterwards. It also detects GIFs
 * and composes a share picture with a QR band.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 根据文件路径获取图片
     */
    public static Bitmap getBitmapFromFile(String filePath) {
        // Returns the upright, downsampled bitmap, or null when reading EXIF or decoding throws or
        // the decode yields no bitmap.
        int rotate = 0;
        Bitmap bitmap = null;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            // Only the three pure rotations are honoured; a missing tag reads as 1 (normal), and
            // mirrored orientations leave rotate at 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

            BitmapFactory.Options newOpts = new BitmapFactory.Options();  
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容  
            newOpts.inJustDecodeBounds = true;  
            // With inJustDecodeBounds set, the call returns null and only fills outWidth and
            // outHeight, so no pixel memory is used yet.
            bitmap = BitmapFactory.decodeFile(filePath, newOpts);
            newOpts.inJustDecodeBounds = false;  
            int w = newOpts.outWidth;  
            int h = newOpts.outHeight;  
            float ww = 640;  
            float hh = 640; 
            // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可  
            int be = 1;  
            if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
                // Example: a 1920x1080 picture gives 1920/640 = 3, plus 1 = 4; a 1500-wide one
                // gives 2 + 1 = 3, which the decoder rounds down to a power of two, sampling by 2.
                be = (int) (newOpts.outWidth / ww) + 1;  
            } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
                be = (int) (newOpts.outHeight / hh) + 1;  
            }
            // Keeps the sample size at least 1, the value that decodes at full size.
            if (be <= 0) {be = 1;}
            
            Matrix matrix = new Matrix();  
            matrix.postRotate(rotate);  
            newOpts.inSampleSize = be; // 设置缩放比例
            bitmap = BitmapFactory.decodeFile(filePath, newOpts);
            if (rotate == 0) return bitmap;
            else {
            	// The rotated copy is a new bitmap, with width and height swapped for 90 and 270
            	// degrees; the filter flag smooths the resampled pixels.
            	return Bitmap.createBitmap(bitmap, 0, 0, 
            			bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Exception e) {e.printStackTrace();
        } finally{System.gc();}
        return null;
    }
    
    public static void resizeImage720(String filePath, String destPath) throws Exception {
        int rotate = 0;
        Bitmap bitmap = null;
        Bitmap rotateBitmap = null;
        int MAX_IMAGE_WIDTH = 720;
        // Returns without writing anything when the source path is null or names no file.
        if((null == filePath) || (false == new File(filePath).exists()))
            return;
        
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
            newOpts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(filePath, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            float ww = MAX_IMAGE_WIDTH;
            float hh = MAX_IMAGE_WIDTH; 
            // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            int be = 1;
            // A 3000x4000 photo takes the height branch: 4000/720 = 5, plus 1 = 6, which the
            // decoder rounds down to a sample size of 4.
            if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
                be = (int) (newOpts.outWidth / ww) + 1;
            } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
                be = (int) (newOpts.outHeight / hh) + 1;
            }
            if (be <= 0) {be = 1;}
            
            newOpts.inSampleSize = be; // 设置缩放比例
            bitmap = BitmapFactory.decodeFile(filePath, newOpts);
            if (rotate == 0) {
            	// The String overload writes PNG, so the quality of 90 has no effect, and it
            	// recycles the bitmap; a false result becomes an exception.
            	if (!saveBitmap2File(bitmap, destPath, 90)) throw new Exception("save bitmap failed: " + destPath);
            } else{
            	Matrix matrix = new Matrix();
            	matrix.postRotate(rotate);
            	rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, 
            			bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            	if (!saveBitmap2File(rotateBitmap, destPath, 90)) throw new Exception("save bitmap failed: " + destPath);
            }
        } catch (Exception e) {
        	// Any failure, including the save failure above, is rethrown as a plain Exception
        	// carrying only the message.
        	throw new Exception(e.getMessage());
        } finally{
        	// The save helper may already have recycled these bitmaps, hence the isRecycled
        	// checks.
        	if(null != bitmap && !bitmap.isRecycled()){
        	   bitmap.recycle();
        	   bitmap = null;
        	}
        	if(null != rotateBitmap && !rotateBitmap.isRecycled()){
        	   rotateBitmap.recycle();
        	}
        
        	System.gc();
        }
    }


    /**
     * 把bitmap保存到本地文件
     * 
     * @param bitmap
     * @param path
     * @param quality
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String path, int quality) {
    	BufferedOutputStream bos = null;
    	boolean result = false;
		try {
			// Returns false without touching the file when the bitmap is null or already recycled.
			if (null == bitmap || bitmap.isRecycled()) {
				return result;
			}

			File vFile = new File(path);
			// An existing file is deleted and a missing one created; either way the
			// FileOutputStream below opens a fresh, empty file.
			if (vFile.exists()) {
				vFile.delete();
			} else {
				vFile.createNewFile();
			}
			bos = new BufferedOutputStream(new FileOutputStream(
					vFile));
			bitmap.compress(Bitmap.CompressFormat.PNG, quality,
					bos);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The bitmap is recycled even on success, so the caller's reference becomes unusable.
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}

			if (null != bos) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
    }
    
    /**
     * 功能描述：得到发送图片的压缩后的地址
     * @param context 请使用全局application的context
     * @param fileFullPath 图片的地址
     * @param extension png/jpg/gif
     * @param isOriginal 是否是原图
     */
    public static String getImagePath4Send(Context context, String fileFullPath, String extension, boolean isOriginal) {
    	File imageFile = null;
    	
    	// A null path, a missing file or a directory falls through to returning the path
    	// unchanged.
    	if ((null!=fileFullPath)) {
    		imageFile = new File(fileFullPath);
    	}
    	
    	if(null != imageFile && imageFile.exists() && imageFile.isFile()){
    		//文件大小
    		double fileSize = FileUtils.getFileOrFilesSize(fileFullPath, 2);
    		
    		//最大宽度:px
    		int maxWidth  = isOriginal ? 1280 : 720;
    		// Originals are bounded at 1280 pixels, other pictures at 720.
    		int maxHeight = isOriginal ? 1280 : 720;
    		
    		//压缩比:%
    		int quality;
    		// Example, with the size as returned by getFileOrFilesSize with type 2: 50 gives
    		// quality 90; 500 gives 90 for an original and 70 otherwise; 3000 gives 70 either way.
    		if (fileSize < 100d) {
    			quality = 90;
    		} else if (fileSize < 2048d && isOriginal) {
    			quality = 90;
    		} else {
    			quality = 70;
    		}
    		
    		File vFile = null;
    		String combineFileFullName = fileFullPath;
       		try {
       			// The temporary file goes into the app's private files directory with the caller's
       			// extension.
       			vFile = File.createTempFile("temp_image", "."+extension, context.getFilesDir());
       			
       			String combineFileFullName2 = savePictureInPath( fileFullPath, vFile, extension, fileSize,
        				quality, maxWidth, maxHeight);
       			
       			if (!StringUtils.isEmpty(combineFileFullName2)) {
       				combineFileFullName = combineFileFullName2;
       			} else {
       				// An empty result means nothing was written, so the temporary file is removed
       				// and the original path is kept.
       				vFile.delete();
       			}
    		} catch (Exception e) {
    			e.printStackTrace();
    			// On any exception the original path is returned, and the temporary file, if it
    			// was created, is removed.
    			combineFileFullName = fileFullPath;
    			if (null != vFile) {
    				vFile.delete();
    			}
    		}
    		
    		return combineFileFullName;
    		
    	}
    	return fileFullPath;
    }
    
    public static String savePictureInPath(String filePath, File destFile, String extension, double fileSize, int quality, int maxWidth, int maxHeight) {
    	Bitmap bitmap = null;
		Bitmap bitmap2 = null;
    	String combineFileFullName = null;
 			
		// Returns null for an empty path, a null destination or a missing source.
		if(StringUtils.isEmpty(filePath) || (null == destFile))
			return combineFileFullName;
		
		File imageFile = new File(filePath);
		
		if(false == imageFile.exists())
			return combineFileFullName;
		
		boolean isGif = false;
		if(false == StringUtils.isEmpty(extension)){
			// A GIF whose size is within 2048 is returned as its own path without decoding; larger
			// GIFs go through the JPEG path below.
			if("gif".equalsIgnoreCase(extension) && fileSize <= 2048)
				isGif = true;
		}
		
		if(isGif){
			//如果是GIF 图片且文件大小也满足，直接返回原文件
			combineFileFullName = filePath;
			return combineFileFullName;
		}
		
 		try {
			int rotate = 0;
			ExifInterface exif = new ExifInterface(filePath);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 1);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}

			BitmapFactory.Options newOpts = new BitmapFactory.Options();  
			// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容  
			newOpts.inJustDecodeBounds = true;  
			bitmap = BitmapFactory.decodeFile(filePath, newOpts);
			newOpts.inJustDecodeBounds = false;  
			int w = newOpts.outWidth;  
			int h = newOpts.outHeight;
			
			// A bound of zero or less falls back to 480 pixels.
			float ww = maxWidth > 0 ? maxWidth : 480;
			float hh = maxHeight > 0 ? maxHeight : 480;
			// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可  
			int be = 1;  
			if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (newOpts.outWidth / ww) + 1;  
			} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (newOpts.outHeight / hh) + 1;  
			}
			if (be <= 0) {be = 1;}

			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);
			newOpts.inSampleSize = be; // 设置缩放比例
			// Both flags are deprecated and are ignored by newer Android versions.
			newOpts.inPurgeable = true;
			newOpts.inInputShareable = true;
			// 读入图片
			boolean complete = false;
			bitmap = BitmapFactory.decodeFile(filePath, newOpts);
			if (rotate == 0) {
				// The private File overload writes JPEG at the chosen quality and recycles the
				// bitmap it receives.
				complete = saveBitmap2File(bitmap, destFile, quality);
			} else {
				bitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				complete = saveBitmap2File(bitmap2, destFile, quality);
			}
			
			if (complete) {
				// Only a successful save yields the destination path; otherwise null is returned.
				combineFileFullName = destFile.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (null != bitmap2 && !bitmap2.isRecycled()) {
				bitmap2.recycle();
			}
			System.gc();
		}
 		
 		return combineFileFullName;
 	}   
    
    
    /**
     * 把bitmap保存到本地文件
     * @param bitmap
     * @param file
     * @param quality
     */
    private static boolean saveBitmap2File(Bitmap bitmap, File file, int quality) {
    	boolean result = false;
		// Returns false for a null or recycled bitmap or a null file; unlike the String overload,
		// it does not delete first, because FileOutputStream truncates an existing file.
		if (null == bitmap || bitmap.isRecycled() || (null == file)) return result;
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			result = true;
		} catch (Exception e) {e.printStackTrace();
		} finally {
			// Recycles the caller's bitmap even on success.
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
			if (null != bos) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
    }

    /**
     * Same as saveBitmap2File: writes the bitmap as a PNG to the path (the quality has no effect).
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        // Also recycles the bitmap, as the delegate does.
        return saveBitmap2File(bitmap, path, quality);
    }

    /** The bitmap of the picture file, or null when it cannot be decoded. */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // Decodes at full size, with no sampling and no EXIF rotation.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * True when the path or URL names a GIF: a local file that starts with "GIF8", or a name that
     * ends in ".gif".
     */
    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // For an existing file only the four header bytes decide, and the name is never checked,
        // so a file named .gif without that header gives false.
        if (file.isFile()) {
            java.io.FileInputStream in = null;
            try {
                in = new java.io.FileInputStream(file);
                byte[] head = new byte[4];
                // A file shorter than four bytes fails the read-count check.
                return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
            } catch (java.io.IOException e) {
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
        }
        // Paths that are not existing files, such as URLs, are judged by name: pic.GIF?size=2 is
        // cut at the question mark to pic.GIF and matches case-insensitively.
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.toLowerCase().endsWith(".gif");
    }

    /**
     * The picture to share: the content on top and, below it on a white band that a line of the
     * shadow colour separates, the logo and the description on the left and the QR code on the
     * right. Missing parts are left out.
     */
    public static Bitmap composeShareBitmap(Context context, Bitmap content, Bitmap qrCode, Bitmap desc, Bitmap logo,
                                            int shadowColor, int whiteColor) {
        // content must not be null; its width sets every other size.
        int width = content.getWidth();
        int padding = Math.max(1, width / 25);
        int qrSize = width / 4;
        int bandHeight = qrSize + padding * 2;
        int line = Math.max(1, width / 360);
        Bitmap result = Bitmap.createBitmap(width, content.getHeight() + line + bandHeight, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        // Filling with whiteColor first gives the band its background under the later drawings.
        canvas.drawColor(whiteColor);
        canvas.drawBitmap(content, 0, 0, null);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(shadowColor);
        int bandTop = content.getHeight() + line;
        // The separator line spans from the content's bottom edge down to bandTop.
        canvas.drawRect(0, content.getHeight(), width, bandTop, paint);
        if (qrCode != null) {
            // The QR code is scaled into a qrSize square, inset by padding from the band's right
            // and top edges.
            canvas.drawBitmap(qrCode, null, new android.graphics.Rect(width - padding - qrSize, bandTop + padding,
                    width - padding, bandTop + padding + qrSize), null);
        }
        int left = padding;
        // Width left for the logo and description: 1000 - 250 - 120 = 630 in the example, leaving
        // a padding gap at the left edge, before the QR code and at the right edge.
        int maxWidth = width - qrSize - padding * 3;
        if (logo != null) {
            int h = Math.min(qrSize / 2, logo.getHeight());
            // Keeps the aspect ratio at the chosen height, capped at maxWidth; Math.max(1, ...)
            // avoids dividing by zero for a zero-height bitmap. Example: a 400x200 logo in the
            // 1000-wide case gets h = 125 and w = 250.
            int w = Math.min(maxWidth, logo.getWidth() * h / Math.max(1, logo.getHeight()));
            canvas.drawBitmap(logo, null, new android.graphics.Rect(left, bandTop + padding, left + w, bandTop + padding + h), null);
        }
        if (desc != null) {
            int h = Math.min(qrSize / 2, desc.getHeight());
            int w = Math.min(maxWidth, desc.getWidth() * h / Math.max(1, desc.getHeight()));
            // The description is bottom-aligned with the QR code while the logo sits at the top,
            // so both share the left column.
            canvas.drawBitmap(desc, null, new android.graphics.Rect(left, bandTop + padding + qrSize - h, left + w,
                    bandTop + padding + qrSize), null);
        }
        return result;
    }
}
