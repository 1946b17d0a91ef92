import json,os,re
from collections import Counter,defaultdict
import os
PROJ=os.environ.get('PROJ',os.path.abspath(os.path.join(os.path.dirname(__file__),'..','..'))); SRC=PROJ+'/src/main/java'
import sys
KCD=sys.argv[1] if len(sys.argv)>1 else '/tmp/compile-check'
excl=set(json.load(open(KCD+'/excluded.json')))
reasons=defaultdict(Counter)
k=open(KCD+'/kotlin.all.log').read() if os.path.exists(KCD+'/kotlin.all.log') else ''
for m in re.finditer(r'^(?:src/main/java|'+re.escape(SRC)+r')/(\S+?\.kt):\d+:\d+: error: (.*)$',k,re.M):
    f,msg=m.group(1),m.group(2)
    n=re.match(r"unresolved reference '([^']+)'",msg)
    if n:
        if len(n.group(1))>2 and n.group(1)[0].isupper(): reasons[f]['`'+n.group(1)+'`']+=3
        else: reasons[f]['member `'+n.group(1)+'`']+=1
    else: reasons[f][msg[:70]]+=0.5
j=open(KCD+'/javac.all.log').read() if os.path.exists(KCD+'/javac.all.log') else ''
for m in re.finditer(re.escape(SRC)+r'/(\S+?\.java):\d+: error: (.*)\n(?:.*\n){2}\s*symbol:\s+(?:class|variable|method)\s+(\S+)',j):
    f,msg,sym=m.groups()
    reasons[f][('`' if sym[0].isupper() else 'member `')+sym.split('(')[0]+'`']+=2
for m in re.finditer(re.escape(SRC)+r'/(\S+?\.java):\d+: error: (?!cannot find symbol)(.*)',j):
    reasons[m.group(1)][m.group(2)[:70]]+=0.5
pats=[l.strip() for l in open(PROJ+'/exclude.txt') if l.strip()]
allf=[]
for dp,_,fs in os.walk(SRC):
    for f in fs:
        if f.endswith(('.kt','.java')): allf.append(os.path.relpath(os.path.join(dp,f),SRC))
out=['| pattern | why |','|---|---|']
for p in pats:
    if p.endswith('/**'):
        d=p[:-3]; files=[f for f in allf if f.startswith(d+'/')]
    else: files=[p]
    c=Counter()
    for f in files: c.update(reasons.get(f,{}))
    if c:
        top=[x for x,_ in c.most_common(4)]
        why='; '.join(top)
    else:
        why='needs classes of files left out above (no error of its own)'
    if len(files)>1: why=f'{len(files)} files: '+why
    out.append(f'| `{p}` | {why.replace("|","/")} |')
print('\n'.join(out))
