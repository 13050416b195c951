#!/usr/bin/env bash
# 스텁 빌드 : stubs/Stub.java 를 컴파일해서 네 개의 jar 를 DIR (기본값: 프로젝트 루트) 에 만든다.
# 사용법 : bash stubs/build.sh [DIR]
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=${1:-$here/..}
classes=$(mktemp -d)
trap 'rm -rf "$classes"' EXIT
mkdir -p "$dir"
javac -d "$classes" "$here/Stub.java"
for name in auto-clock-in auto-clock-out auto-work-regist auto-dplCenter-login; do
	jar cfe "$dir/$name.jar" Stub -C "$classes" .
done
