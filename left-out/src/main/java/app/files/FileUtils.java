// Imports of src/main/java/app/files/FileUtils.java that named library internals or classes under other names, taken out of the file (never compiled):
import mediainfo.HttpRequest;
import textutil.MessageBuilder;
import filelist.DeleteDialogState;
import paths.FileNameUtils;
import dialogs.DialogUtils;
import format.FilterFormatter;
import logging.Logger2;
