# Stand-in for the vendor's prebuilt engine libraries: builds their JNI stand-ins, under the file names the code loads, with gcc.
# Usage: bash stubs/native/build.sh OUTDIR
set -euo pipefail
out=${1:?usage: build.sh OUTDIR}
src=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out"

# jni.h lives in the JDK: take JAVA_HOME when it has it, else the JDK of the javac (or java) on the PATH.
jdk=""
for cand in "${JAVA_HOME:-}" \
            "$(dirname "$(dirname "$(readlink -f "$(command -v javac || true)")")")" \
            "$(dirname "$(dirname "$(readlink -f "$(command -v java || true)")")")"; do
    if [ -n "$cand" ] && [ -f "$cand/include/jni.h" ]; then jdk=$cand; break; fi
done
[ -n "$jdk" ] || { echo "build.sh: no jni.h found (set JAVA_HOME to a JDK)" >&2; exit 1; }

cc() { gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/$1" "${@:2}"; }

# The runtimes and model libraries that the JNI bridges are loaded after: plain libraries that only name themselves.
for lib in libMNN.so libandroid_mnn.so librknnrt.so libandroid_rknn.so libmaprule.so libc++_shared.so; do
    cc "$lib" -DLIBRARY_NAME="\"$lib\"" "$src/runtime.c"
done
# The JNI bridges: each native call is handed on to the Java engine stand-ins in stubs/java/stubs/engine.
cc libliteenginecommon.so "$src/liteenginecommon.c"
cc libliteenginecommonRknn.so "$src/liteenginecommon.c"
cc libliteenginemaprule.so "$src/liteenginemaprule.c"
