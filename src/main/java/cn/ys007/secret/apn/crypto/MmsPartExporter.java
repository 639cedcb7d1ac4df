/*
 * Writes a readable copy of one MMS part into the temp directory, named from its part file name
 * plus the given extension, and returns that path. System parts are copied from the mms content
 * provider. App parts are decrypted from the part directory, or moved from the plain directory
 * once an encrypted copy has been written.
 */
package cn.ys007.secret.apn.crypto;

import android.net.Uri;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.apn.android.mms.util.MmsPathUtils;

import java.io.File;

public final class MmsPartExporter
{
  public static String exportPart(long partId, boolean fromSystem, String extension)
  {
    String fileName = MmsPathUtils.getPartFileName(new StringBuilder(String.valueOf(partId)).toString());
    String outputPath = MmsPathUtils.getTempDirectory() + "/" + fileName + "." + extension;
    if (fromSystem)
    {
      Uri partUri = Uri.parse("content://mms/part/" + partId);
      BackupHelper.getInstance().copyToFile(partUri, outputPath);
    }
    else
    {
      String encryptedPath = MmsPathUtils.getPartDirectory() + "/" + fileName;
      if (new File(encryptedPath).exists())
      {
        NativeEncrypt.getInstance().decryptFile(encryptedPath, outputPath);
      }
      else
      {
        // An unencrypted part is stored encrypted, then moved to the output path
        String plainPath = MmsPathUtils.getPlainPartDirectory() + "/" + fileName;
        File plainFile = new File(plainPath);
        if (plainFile.exists())
        {
          NativeEncrypt.getInstance().encryptFile(plainPath, encryptedPath);
          // The plain file is moved rather than copied, so the encrypted copy becomes the only one
          // left in storage.
          plainFile.renameTo(new File(outputPath));
        }
      }
    }
    // The path is returned whether or not any branch wrote a file there.
    return outputPath;
  }
}
