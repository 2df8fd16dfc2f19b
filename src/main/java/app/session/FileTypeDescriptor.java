/*
 * Immutable descriptor tying a FileType to a JSON key and two function objects, one giving a
 * content type and one deciding whether the descriptor can handle something. Equality and hashing
 * cover all four fields. The APPEND_EXTENSION constant is also folded into hashCode and printed by
 * toString, but as a fixed value it never tells two descriptors apart.
 */
package app.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionBase;

public final class FileTypeDescriptor {
    public final FunctionBase canHandle;
    public final FunctionBase contentTypeProvider;
    public final FileType fileType;
    public final String jsonKey;

    public FileTypeDescriptor(FileType fileType, String jsonKey, Function1 contentTypeProvider, Function1 canHandle) {
        this.fileType = fileType;
        this.jsonKey = jsonKey;
        // Both functions are cast to FunctionBase, so passing a Function1 that is not a
        // FunctionBase fails here with ClassCastException.
        this.contentTypeProvider = (FunctionBase) contentTypeProvider;
        this.canHandle = (FunctionBase) canHandle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FileTypeDescriptor) {
                FileTypeDescriptor fileTypeDescriptor = (FileTypeDescriptor) obj;
                if (this.fileType == fileTypeDescriptor.fileType && this.jsonKey.equals(fileTypeDescriptor.jsonKey) && this.contentTypeProvider.equals(fileTypeDescriptor.contentTypeProvider) && this.canHandle.equals(fileTypeDescriptor.canHandle)) {
                    LookupFunction prepareFormFields = LookupFunction.APPEND_EXTENSION;
                    if (prepareFormFields.equals(prepareFormFields)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in the same order equals compares them, each step multiplying by 31
        // before adding the next hash.
        return LookupFunction.APPEND_EXTENSION.hashCode() + ((this.canHandle.hashCode() + ((this.contentTypeProvider.hashCode() + io.flutter.view.e_2.d(this.fileType.hashCode() * 31, 31, this.jsonKey)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "FileTypeDescriptor(fileType=" + this.fileType + ", jsonKey=" + this.jsonKey + ", contentTypeProvider=" + this.contentTypeProvider + ", canHandle=" + this.canHandle + ", prepareFormFields=" + LookupFunction.APPEND_EXTENSION + ")";
    }
}
