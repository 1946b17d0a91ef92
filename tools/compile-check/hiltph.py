# Usage: hiltph.py PROJECT_DIR OUT_DIR
# placeholders for the Hilt_ classes kapt generates (for the compile check only)
import os,re,sys
PROJ=sys.argv[1]; OUT=sys.argv[2]
SRC=PROJ+'/src/main/java'
os.makedirs(OUT,exist_ok=True)
have=set()
for dp,_,fs in os.walk(SRC):
    for f in fs:
        if f.startswith('Hilt_'): have.add(f.split('.')[0])
n=0
for dp,_,fs in os.walk(SRC):
    for f in fs:
        if not f.endswith('.kt'): continue
        s=open(os.path.join(dp,f),encoding='utf-8',errors='replace').read()
        pkg=re.search(r'^package\s+([\w.]+)',s,re.M)
        if not pkg: continue
        for m in re.finditer(r'@(AndroidEntryPoint|HiltAndroidApp)\((\w+)::class\)(?:\s*@\w+(?:\([^)]*\))?)*\s*(?:(?:internal|public|open|abstract)\s+)*class\s+(\w+)\s*(?:\(\))?\s*:\s*(Hilt_\w+)\(',s):
            base,cls,hilt=m.group(2),m.group(3),m.group(4)
            if hilt in have: continue
            # resolve base's package: import or same package or android
            imp=re.search(r'^import\s+([\w.]+\.'+base+r')\s*$',s,re.M)
            fq=imp.group(1) if imp else pkg.group(1)+'.'+base
            ctor='  public %s() { super(); }\n'%hilt
            if base in ('Fragment','DialogFragment','BottomSheetDialogFragment'):
                ctor+='  public %s(int layout) { super(layout); }\n'%hilt
            open(os.path.join(OUT,hilt+'.java'),'w').write('package %s;\npublic abstract class %s extends %s {\n%s}\n'%(pkg.group(1),hilt,fq,ctor))
            n+=1
print(n,'Hilt_ placeholders')
