#!/usr/bin/env bash
# Unpacks the AAR libraries Maven resolved (target/aar-classpath.txt), puts their classes on the
# class path (target/classes; androidx.test:monitor into target/test-libs for surefire), and runs
# Debian's aapt on the app's and the libraries' resources: R classes and the resource apk with assets.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aars" "$T/classes" "$T/test-libs" "$T/generated-sources/r"
res_args=(-S src/main/res)
pkgs=()
IFS=":" read -r -a aars < "$T/aar-classpath.txt" || true
for aar in "${aars[@]}"; do
    name=$(basename "$aar" .aar)
    dir="$T/aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        case "$name" in
            monitor-*) cp "$dir/classes.jar" "$T/test-libs/monitor.jar" ;;
            *) unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$T/classes" ;;
        esac
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=':'; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" -A src/main/assets -0 ogg -0 mp3 \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" --output-text-symbols "$T" \
    -F "$T/app-resources.ap_"
