#!/usr/bin/env python3
"""Compile check that keeps exclude.txt true: kotlinc then javac over src/main/java (plus the R
sources and any extra source roots given, e.g. stubs/ and Hilt_ placeholders from hiltph.py),
dropping each failing file and, by name, every file that uses what it declares, until both
compile. Writes $KC_DIR/excluded.json and checked.txt; logs in $KC_DIR/*.all.log.
  python3 tools/compile-check/hiltph.py . /tmp/hiltph
  python3 tools/compile-check/converge.py stubs /tmp/hiltph
  python3 tools/compile-check/mkexclude.py $KC_DIR/excluded.json $KC_DIR/checked.txt   # -> exclude.txt
  python3 tools/compile-check/mkreadme.py $KC_DIR                                      # -> README table
FILTER=regex runs one kotlinc pass and prints the errors of matching files."""
import os, re, subprocess, sys, shutil, json
KC=os.environ.get('KC_DIR','/tmp/compile-check'); os.makedirs(KC,exist_ok=True)
ROOT=os.environ.get('PROJ',os.path.abspath(os.path.join(os.path.dirname(__file__),'..','..'))); SRC=ROOT+'/src/main/java'; RGEN=ROOT+'/target/generated-sources/r'
EXTRA_SRC=[d for d in sys.argv[1:]]  # extra source roots (stubs)
state=KC+'/excluded.json'
excl=set(json.load(open(state))) if os.path.exists(state) else set()
allfiles=[]
for dp,_,fs in os.walk(SRC):
    for f in fs:
        if f.endswith(('.kt','.java')): allfiles.append(os.path.relpath(os.path.join(dp,f),SRC))
# declarations per file
decl={}; pkgof={}; text={}; members={}
for f in allfiles:
    s=open(os.path.join(SRC,f),encoding='utf-8',errors='replace').read()
    # comments name classes without using them: drop them (string literals kept whole)
    s=re.sub(r'("(?:\\.|[^"\\\n])*")|//[^\n]*|/\*.*?\*/',lambda m:m.group(1) or ' ',s,flags=re.S); text[f]=s
    m=re.search(r'^\s*package\s+([\w.]+)',s,re.M); pkg=m.group(1) if m else ''
    pkgof[f]=pkg
    MOD=r'^(?:(?:private|internal|public|protected|abstract|open|final|sealed|data|inline|value|enum|annotation|fun|suspend|operator|infix|tailrec|external|const|static|lateinit|@[\w.]+(?:\([^)]*\))?)\s+)*'
    names=set(re.findall(MOD+r'(?:class|interface|object|typealias|@interface|record)\s+(\w+)',s,re.M))
    if f.endswith('.kt'):
        names|=set(re.findall(MOD+r'(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)',s,re.M))
        base=os.path.basename(f)[:-3]; names.add(base+'Kt')
    decl[f]=names
    # member functions: a file that declares a member of that name uses its own, not a same-named top-level one
    members[f]=set(re.findall(r'^\s+(?:(?:private|internal|public|protected|open|override|suspend|inline|operator|final|abstract)\s+)*fun\s+(?:<[^>]*>\s*)?(\w+)\s*\(',s,re.M)) if f.endswith('.kt') else set()
def dependents(f):
    out=set(); pkg=pkgof[f]
    for n in decl[f]:
        fq=(pkg+'.'+n) if pkg else n
        pat_imp=re.compile(r'^import\s+'+re.escape(fq)+r'(\s|$|\.|;)',re.M)
        pat_fq=re.compile(re.escape(fq)+r'\b')
        pat_w=re.compile(r'\b'+re.escape(n)+r'\b')
        for g in allfiles:
            if g in excl or g==f or g in out: continue
            s=text[g]
            if pkgof[g]==pkg and len(n)>2:
                # same package: a word use outside the file's own declarations
                if n not in decl[g] and n not in members[g] and pat_w.search(s): out.add(g); continue
            if fq in s and (pat_imp.search(s) or pat_fq.search(s)): out.add(g)
    return out
def add(files,why):
    new=set(files)-excl
    stack=list(new)
    while stack:
        f=stack.pop()
        if f in excl: continue
        excl.add(f)
        for g in dependents(f):
            if g not in excl: stack.append(g)
    print(f'{why}: +{len(new)} direct, excluded now {len(excl)}',flush=True)
    json.dump(sorted(excl),open(state,'w'))
def run_kotlin():
    kts=[f for f in allfiles if f.endswith('.kt') and f not in excl]
    javas=[f for f in allfiles if f.endswith('.java') and f not in excl]
    lst=KC+'/src.lst'
    with open(lst,'w') as o:
        for f in kts+javas: o.write(os.path.join(SRC,f)+'\n')
        for d in [RGEN]+EXTRA_SRC:
            for dp,_,fs in os.walk(d):
                for x in fs:
                    if x.endswith(('.kt','.java')): o.write(os.path.join(dp,x)+'\n')
    shutil.rmtree(KC+'/out',ignore_errors=True)
    p=subprocess.run([os.path.join(os.path.dirname(os.path.abspath(__file__)),'kotlinc.sh'),KC+'/out',lst],capture_output=True,text=True)
    open(KC+'/kotlin.log','w').write(p.stdout+p.stderr)
    open(KC+'/kotlin.all.log','a').write(p.stdout+p.stderr)
    bad=set()
    for m in re.finditer(r'^(?:e: )?(?:file://)?(?:'+re.escape(SRC)+r'|src/main/java)/(\S+?\.(?:kt|java)):\d+:\d+:? error',p.stdout+p.stderr,re.M):
        bad.add(m.group(1))
    errs=[l for l in (p.stdout+p.stderr).splitlines() if ': error:' in l]
    return p.returncode,bad,errs
def run_javac():
    javas=[f for f in allfiles if f.endswith('.java') and f not in excl]
    lst=KC+'/j.lst'
    with open(lst,'w') as o:
        for f in javas: o.write(os.path.join(SRC,f)+'\n')
        for d in [RGEN]+EXTRA_SRC:
            for dp,_,fs in os.walk(d):
                for x in fs:
                    if x.endswith('.java'): o.write(os.path.join(dp,x)+'\n')
    cp=KC+'/out:'+ROOT+'/target/aar-classes:'+'\n'.join(x for x in open(ROOT+'/target/compile-check-cp.txt').read().strip().split(':') if not x.endswith('.aar')).replace('\n',':')+':'+os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar')
    shutil.rmtree(KC+'/jout',ignore_errors=True); os.makedirs(KC+'/jout')
    p=subprocess.run(['javac','-J-Xmx6g','-proc:none','-nowarn','-Xmaxerrs','100000','--release','17','-d',KC+'/jout','-cp',cp,'@'+lst],capture_output=True,text=True)
    open(KC+'/javac.log','w').write(p.stdout+p.stderr)
    open(KC+'/javac.all.log','a').write(p.stdout+p.stderr)
    bad=set(m.group(1) for m in re.finditer(re.escape(SRC)+r'/(\S+?\.java):\d+: error',p.stderr))
    return p.returncode,bad
if os.environ.get('FILTER'):
    rc,bad,errs=run_kotlin()
    fl=re.compile(os.environ['FILTER'])
    es=[l for l in open(KC+'/kotlin.log').read().splitlines() if ': error:' in l and fl.search(l)]
    print('\n'.join(es) if es else 'no kotlin errors in files matching FILTER'); sys.exit(0)
for it in range(40):
    rc,bad,errs=run_kotlin()
    print('kotlin rc',rc,'bad',len(bad),'errlines',len(errs),flush=True)
    if rc!=0:
        if not bad:
            print('\n'.join(errs[:20])); print(open(KC+'/kotlin.log').read()[-3000:]); sys.exit(1)
        add(bad,'kotlin'); continue
    rc,bad=run_javac()
    print('javac rc',rc,'bad',len(bad),flush=True)
    if rc!=0:
        if not bad: print(open(KC+'/javac.log').read()[-3000:]); sys.exit(1)
        add(bad,'javac'); continue
    open(KC+'/checked.txt','w').write('\n'.join(allfiles))
    print('CONVERGED', len(allfiles)-len(excl),'of',len(allfiles),'compile'); break
