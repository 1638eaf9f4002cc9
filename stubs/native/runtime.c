/* Stand-in for the engine runtime and model libraries (MNN, RKNN, the map rule core, the C++ runtime): loadable, and naming itself. */
const char *standin_library_name(void) { return LIBRARY_NAME; }
