import json,os
import os
PROJ=os.environ.get('PROJ',os.path.abspath(os.path.join(os.path.dirname(__file__),'..','..'))); SRC=PROJ+'/src/main/java'
import sys
excl=set(json.load(open(sys.argv[1] if len(sys.argv)>1 else '/tmp/compile-check/excluded.json')))
allf=[]
for dp,_,fs in os.walk(SRC):
    for f in fs:
        if f.endswith(('.kt','.java')): allf.append(os.path.relpath(os.path.join(dp,f),SRC))
from collections import defaultdict
# files that appeared after the compile check are left out too (only what was checked goes in)
known=sys.argv[2] if len(sys.argv)>2 else None
if known:
    checked=set(l.strip() for l in open(known) if l.strip())
    excl|=set(f for f in allf if f not in checked)
files_under=defaultdict(list); files_in=defaultdict(list)
for f in allf:
    d=os.path.dirname(f); files_in[d].append(f)
    parts=d.split('/') if d else []
    for i in range(len(parts)+1): files_under['/'.join(parts[:i])].append(f)
out=[]
def walk(d):
    under=files_under[d]
    if under and all(f in excl for f in under):
        out.append((d+'/**') if d else '**'); return
    for f in sorted(files_in[d]):
        if f in excl: out.append(f)
    subs=sorted(set(x for x in files_under if x!=d and os.path.dirname(x)==d and x.startswith(d)))
    for s in subs: walk(s)
walk('')
open(PROJ+'/exclude.txt','w').write('\n'.join(out)+'\n')
print(len(out),'patterns')
