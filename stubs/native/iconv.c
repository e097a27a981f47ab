/*
 * Stand-in for the ZBar SDK's native libiconv.so, which the scanner screens load with
 * System.loadLibrary("iconv"). The ZBar stand-in (stubs/android/net/sourceforge/zbar) decodes in
 * Java, so this library holds no code: it only lets that load succeed on the host.
 */
