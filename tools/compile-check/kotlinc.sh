#!/bin/bash
# One kotlinc run (Compose and Parcelize plugins) over a list of .kt/.java files, against the
# project's class path. Used by converge.py. Needs `mvn -B generate-sources` to have run once.
# usage: kotlinc.sh OUTDIR SRCLISTFILE(kt+java files)   (Kotlin compile with Java sources for resolution)
R=~/.m2/repository/org/jetbrains
KCP=$R/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar:$R/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$R/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar:$R/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$R/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar:$(ls $R/intellij/deps/trove4j/*/trove4j-*.jar 2>/dev/null | head -1):$R/annotations/13.0/annotations-13.0.jar:$(ls ~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar | head -1)
PLUG=$R/kotlin/kotlin-compose-compiler-plugin-embeddable/2.2.21/kotlin-compose-compiler-plugin-embeddable-2.2.21.jar
PROJ=${PROJ:-$(cd "$(dirname "$0")/../.." && pwd)}
CPF=$PROJ/target/compile-check-cp.txt
[ -s "$CPF" ] || (cd "$PROJ" && mvn -B -q dependency:build-classpath -Dmdep.outputFile="$CPF" -Dmdep.includeScope=compile >/dev/null)
CP=$PROJ/target/aar-classes:$(tr ':' '\n' < "$CPF" | grep -v '\.aar$' | paste -sd:):$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
# at most two kotlinc runs at once (shared machine)
while true; do for L in /tmp/compile-check.lock1 /tmp/compile-check.lock2; do exec 9>$L; if flock -n 9; then break 2; fi; done; sleep 3; done
java -Xmx6g -Xss8m -cp $KCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d $1 -cp $CP -jvm-target 17 -no-stdlib -no-reflect -Xplugin=$PLUG -Xplugin=$R/kotlin/kotlin-parcelize-compiler/2.2.21/kotlin-parcelize-compiler-2.2.21.jar -Xnullability-annotations=@android.annotation:warn -nowarn @$2
