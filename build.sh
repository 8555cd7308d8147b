#!/bin/bash
# Builds as the Android Gradle plugin would, then runs the tests.
set -e
F=/usr/share/android-framework-res/framework-res.apk
[ -f $F ] && command -v aapt || { apt-get update; apt-get install -y aapt android-framework-res; }
npm ci
mvn -q dependency:copy-dependencies
mkdir -p target/aar target/gen
C=node_modules/@capacitor/android/capacitor/src/main
R="-S $C/res" P=
for a in target/dependency/*.aar; do
  d=target/aar/$(basename $a .aar)
  unzip -qo $a -d $d; unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && R="$R -S $d/res"
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
done
sed -i 's/<id name=/<item type="id" name=/' target/aar/*/res/values/*.xml
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml -I $F -S src/main/res $R \
  -A src/main/assets -A $C/assets -F target/app.apk -J target/gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -nowarn -d target/classes -cp "target/classes:target/dependency/*" $(find $C/java target/gen -name '*.java')
mvn test
