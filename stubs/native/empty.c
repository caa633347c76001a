/*
 * Stand-in of the mars xlog logger's native libraries (libc++_shared and libmarsxlog), which can't
 * be had here: an empty library that the build compiles under both names, so that XlogHelper's
 * System.loadLibrary calls find them on java.library.path. The logging itself is done by the Java
 * stand-in in stubs/com/tencent/mars/xlog.
 */
int xlog_stand_in;
