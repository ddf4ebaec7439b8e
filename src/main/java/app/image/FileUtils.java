/*
 * Renames a file in place while keeping its extension, and deletes files or whole directory trees,
 * throwing when the filesystem refuses.
 */
package app.image;

import java.io.File;
import java.util.Objects;

public final class FileUtils
{
    public static File renameFile(final File file, final String newName) throws Exception
    {
        // get extension
        String extension = "";
        String originalName = file.getName();
        if (originalName.contains("."))
        {
            // Only the text after the last dot counts: renaming "scan.page.jpg" to "doc" gives
            // "doc.jpg", and a name ending in a dot adds no extension.
            extension = originalName.substring(originalName.lastIndexOf(".") + 1);
        }

        // append it to new name
        String newNameWithExtension = newName;
        if (!extension.isEmpty())
        {
            newNameWithExtension = newName + "." + extension;
        }

        // rename
        File newFile = new File(file.getParent(), newNameWithExtension);
        if (!file.renameTo(newFile))
        {
            throw new Exception(String.format("Error renaming %s", file.getName()));
        }
        return newFile;
    }

    public static File deleteRecursively(final File file) throws Exception
    {
        if (file.isDirectory())
        {
            // Children go first because a directory must be empty before it can be deleted; a null
            // listing throws NullPointerException, and any failure stops the walk with earlier
            // entries already gone.
            for (File child : Objects.requireNonNull(file.listFiles()))
            {
                deleteRecursively(child);
            }
        }
        if (!file.delete())
        {
            throw new Exception(String.format("Error deleting %s", file.getName()));
        }
        return file;
    }
}
