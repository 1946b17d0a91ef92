"""Writes README.md's "Left out of the build" table from exclude.txt and the source tree.
Each left-out file is sorted as ../shared/LEFT_OUT.md sorts them, from its own text: the project
classes it calls statically (`Owner.handler(..)`, `Owner$lambda$1.h(..)`, `FooKt.f(..)`, imported
top-level functions) are its owners, found in src/main/java or stubs/.
- copy (stays out): an owner is a first-commit source (the root commit's file list), which holds
  those lambdas inline; so are Hilt's @AggregatedDeps metadata (kapt writes it) and the compiled
  library classes of LIBRARIES;
- join (comes in): every owner was written after the first commit, or is named nowhere.
With the compile check's logs (argument, default $KC_DIR or /tmp/compile-check), a file with no
owner gets its compile errors as why.  Usage: python3 tools/compile-check/mkreadme.py [KC_DIR]"""
import os, re, subprocess, sys
from collections import Counter, defaultdict
PROJ = os.environ.get('PROJ', os.path.abspath(os.path.join(os.path.dirname(__file__), '..', '..')))
SRC = 'src/main/java/'
KCD = sys.argv[1] if len(sys.argv) > 1 else os.environ.get('KC_DIR', '/tmp/compile-check')
LIBRARIES = {'com/skydoves/landscapist/': 'the Landscapist image library (its stand-in is in `stubs/`)',
             'com/pubnub/kmp/': "PubNub's Kotlin SDK (`com.pubnub.kmp`)",
             'velrenex/': 'the PubNub Java SDK (its UUID-metadata result converters)'}
LIB_NAMES = {'com.pubnub': 'PubNub', 'com.google.android.material': 'Material Components',
             'com.facebook': 'Facebook SDK', 'androidx.compose': 'Compose', 'com.skydoves': 'Landscapist'}
# Files read by hand and found otherwise than their text sorts them (LEFT_OUT.md's last rule): kind, why
AFTER_ALL = {
    'uk/co/valroro/compose/molecule/ButtonLambda.java': ('copy', "the restart lambdas of `Buttons.kt`'s outlined and content-slot buttons, which the Compose compiler writes itself for each composable under its own private names (`OutlinedButton$lambda$0`, ...); no source can hand it to `updateScope`"),
    'uk/co/valroro/feature/settings/ui/name/ChangeNameClickListener.java': ('copy', "builds its request on the merged copies `RoutingFunction.kt`, `RoutingLambda.kt` and `PaywallLambdaDispatcher.kt` (left out), whose cases need lambdas that first-commit owners hold inline (`NetworkSearchFolders`, `NetworkSearchGroups`), and on `CallbackAdapter` and `ChangeNameDialogVM$updateName$1`, named nowhere; the change-name job runs through `ChangeNameDialogFragment` and `ChangeNameDialogVM.updateName`"),
    'uk/co/valroro/feature/settings/ui/name/NameChangeResponseHandler.java': ('copy', 'reached only through `ChangeNameClickListener.java` (a copy, above); it also names `ChangeNameDialogViewEvent`, `ChangeNameUpdateCallback` and `NameChangeResponse`, declared nowhere'),
    'uk/co/valroro/feature/account/ui/onboarding/UserFieldViewSupplier.java': ('join', "stays out: its two zero-argument actions on `UserFieldView.kt` (`onDateSelectedAction`, `onActivityResultAction`) have no work that any file names: the date job already runs through `UserFieldViewMapper` and the focus and click listeners, the date picker reports through one-argument listeners only, and no view gets an activity result"),
    'uk/co/valroro/feature/article/ui/ArticleVmFunction.java': ('join', 'stays out: the members it calls on `ArticleVM.kt` have minified names (`u`, `t`, each over an `ArticleAsset`) that neither the file nor its comments explain, and the added `ArticleVM.kt` holds no lambda of their shape to take them: any body behind those names would be a guess'),
    'uk/co/valroro/feature/article/ui/ArticleVmMappingFunction.java': ('join', 'stays out: the members it calls on `ArticleVM.kt` have minified names (`r`, `x`, and `Placeholder.Companion.b`) that neither the file nor its comments explain, and the added `ArticleVM.kt` holds no lambda of their shape to take them: any body behind those names would be a guess'),
    'uk/co/valroro/feature/article/ui/comments/ArticleCommentsFragmentSupplier.java': ('join', 'stays out: the members it calls on `ArticleCommentsFragment.kt` have minified names (`k0`, `W`, `y`) that neither the file nor its comments explain, and the added `ArticleCommentsFragment.kt` holds no lambda of their shape to take them: any body behind those names would be a guess'),
    'uk/co/valroro/feature/article/ui/comments/ArticleCommentsViewModelSupplier.java': ('join', 'stays out: the members it calls on `ArticleCommentsViewModel.kt` have minified names (`y`, `s`, `t`) that neither the file nor its comments explain, and the added `ArticleCommentsViewModel.kt` holds no lambda of their shape to take them: any body behind those names would be a guess'),
    'uk/co/valroro/feature/post/domain/GroupAdminOptionsKt.kt': ('join', "stays out: it calls `enabled` and `adminOption` on `GroupAdminOptions`, whose one implementation, the first commit's `CreatePostOptions`, holds only `subscriberOnly` and `sharingDisabled`, as its doc says; nothing calls its `getAdminOptionWhenDisabled`"),
    'uk/co/valroro/feature/post/ui/create/ListCallable.java': ('join', "stays out: its case 1 (`createPostCompletable$lambda$44` over a list) has no counterpart in `PostOnWallViewModel.kt`, which builds a post's options from its state and the upload batch with no callable over a list (case 0 would be `uploadFiles`' own)"),
    'uk/co/valroro/feature/post/ui/create/ViewModelFunction.java': ('join', "stays out: its eight cases (`setCogwheelPaywall`, `onAccountError`, `fetchPostSingle`, `awaitPostProcessed`, `loadGroups`, ...) are an account- and paywall-gated options pipeline and a wait for post processing that `PostOnWallViewModel.kt`'s editor does not have"),
    'uk/co/valroro/feature/post/ui/accountfeed/FriendFeedViewModelSupplier.java': ('join', 'stays out: it reads five separate states (`getFriendsLiveData`, `getFriendState`, `getFollowState`, `getMessageState`, `getViewState`) where `FriendFeedViewModel.kt` gives its header one state holding those flags, and no file says what the separate states hold'),
    'uk/co/valroro/feature/post/ui/groupfeed/GroupFeedFragmentAction.java': ('join', 'stays out: `bindPinWidget$lambda$7` needs a pin widget that exists nowhere, and the members card it binds is set up by `GroupFeedPresenter.setUpCard`, not in `GroupFeedFragment.kt`'),
    'uk/co/valroro/feature/post/ui/wallfeed/WallFeedFragmentHandler.java': ('join', 'stays out: nothing on the wall screen (`WallFeedFragment.kt`, `WallFeedViewModel.kt`, nor the left-out copies that name them) gives the id or text its `handleId` and `handleText` take'),
    'uk/co/valroro/feature/member/ui/list/MembersPageLoadFunction.java': ('join', 'stays out: it hands `MembersFragmentVM.kt` the pages of a search typed on the members list (`onSearchResultsLoaded`, `onMoreSearchResultsLoaded`), and the members screen has no search field nor any code that searches it'),
    'uk/co/valroro/feature/webview/WebViewContainerFunction.java': ('join', "stays out: it serves an Rx load API on `WebViewContainer.kt` (`onLoadUrlFailed`, `onLoadDataInfo`, ...) over `LoadDataInfo`, declared nowhere; only left-out copies (`UploadResultConsumer`, `WebViewCallbacks`) pass it on, and the web view's callers load a plain URL"),
}
os.chdir(PROJ)
git = lambda *a: subprocess.run(['git', *a], capture_output=True, text=True).stdout.split()
first = set(git('show', '--name-only', '--format=', git('rev-list', '--max-parents=0', 'HEAD')[0]))
strip = lambda s: re.sub(r'("(?:\\.|[^"\\\n])*")|//[^\n]*|/\*.*?\*/', lambda m: m.group(1) or ' ', s, flags=re.S)
text, pkg, decl = {}, {}, defaultdict(set)  # decl: class, facade or top-level function -> files
for root in (SRC, 'stubs/'):
    for dp, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith(('.kt', '.java')): continue
            p = os.path.join(dp, f); s = text[p] = strip(open(p, encoding='utf-8', errors='replace').read())
            m = re.search(r'^\s*package\s+([\w.]+)', s, re.M); k = pkg[p] = m.group(1) if m else ''
            names = {f.rsplit('.', 1)[0]} | set(re.findall(r'^(?:(?:public|private|internal|abstract|final|open|sealed|data|enum|annotation|value|static)\s+)*(?:class|interface|object|@interface|enum)\s+(\w+)', s, re.M))
            if f.endswith('.kt'):
                m = re.search(r'@file:JvmName\("(\w+)"\)', s)
                names |= {m.group(1) if m else f[:-3] + 'Kt'} | set(re.findall(r'^(?:(?:private|internal|public|inline|suspend)\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *]+\.)?(\w+)\s*\(', s, re.M))
            for n in names: decl[k + '.' + n].add(p)
pkgs = set(pkg.values())
project = lambda fq: fq.startswith('uk.co.valroro.') or (fq.rsplit('.', 1)[0] in pkgs and fq.split('.')[0] not in ('com', 'androidx'))
def internal(cls, member): return '$' in member or (len(member) == 1 and cls != 'Timber')
def lib_name(fq): return next((v for k, v in LIB_NAMES.items() if fq.startswith(k + '.')), '`' + '.'.join(fq.split('.')[:2]) + '`')

def owners(p):
    """{owner: members called}; owner is a file path, ('N', class) named nowhere, or ('L', library) internals"""
    s, own = text[p], set(re.findall(r'(?:class|interface|object)\s+(\w+)', text[p]))
    imps = {m.group(2).split('$')[0]: m.group(1).split('$')[0] for m in re.finditer(r'^import\s+(?!static)([\w.$]*?\.?([\w$]+))\s*;?\s*$', s, re.M)}
    calls = re.findall(r'(?<![\w.$])((?:[a-z]\w*\.)*)([A-Z][\w$]*)(?:\.[A-Z]\w*)*\.([\w$]+)\s*\(', s)
    calls += [('', n, n) for n in imps if n[0].islower() and re.search(r'(?<![\w.])' + n + r'\s*\(', s)]
    res = defaultdict(set)
    for q, n, mem in calls:
        n = n.split('$')[0]
        if not n or (not q and n in own): continue
        fq = q + n if q else imps.get(n, pkg[p] + '.' + n)
        if fq in decl: res[min(decl[fq])].add(mem)
        elif project(fq) and (q or n in imps or project(pkg[p])): res[('N', n)].add(mem)
        elif internal(n, mem) or (not q and n not in imps): res[('L', lib_name(fq))].add(n)
    if not any(k[0] != 'L' for k in res):  # no call: the owner is the class it holds, or a class named nowhere
        for n in re.findall(r'\bfinal (\w+) \w+;|\bval \w+: (\w+)', s):
            fq = imps.get(n[0] or n[1], pkg[p] + '.' + (n[0] or n[1]))
            if fq in decl and pkg[min(decl[fq])] == pkg[p]: res[min(decl[fq])]
        for n, fq in imps.items():
            if project(fq) and fq not in decl and n[0].isupper(): res[('N', n)]
    if not res:  # nor that: a library's own compiled class
        for fq in imps.values():
            if not project(fq) and fq.split('.')[0] not in ('android', 'java', 'javax', 'kotlin'): res[('L', lib_name(fq))]
    return res

def compile_reasons():
    """the old why: what the compile check's logs say each file lacks (empty without logs)"""
    reasons = defaultdict(Counter); log = lambda n: open(f'{KCD}/{n}').read() if os.path.exists(f'{KCD}/{n}') else ''
    for f, msg in re.findall(r'^(?:\S*?src/main/java)/(\S+?\.kt):\d+:\d+: error: (.*)$', log('kotlin.all.log'), re.M):
        n = re.match(r"unresolved reference '([^']+)'", msg)
        reasons[f]['member `%s`' % n.group(1) if n else msg[:70]] += 1
    for f, sym in re.findall(r'src/main/java/(\S+?\.java):\d+: error: .*\n(?:.*\n){2}\s*symbol:\s+\w+\s+(\S+)', log('javac.all.log')):
        reasons[f]['`%s`' % sym.split('(')[0]] += 1
    return reasons

def name(o): return '`%s`%s' % (os.path.basename(o), ' (left out)' if o in excluded else '')
def listing(items, most=4): return ', '.join(items[:most]) + (', …' if len(items) > most else '')
def describe(fs):
    """(kind, why) for the files of one pattern"""
    if not fs: return '', 'matches no source file'
    lib = next((v for k, v in LIBRARIES.items() if fs[0].startswith(SRC + k)), None)
    if all('@AggregatedDeps' in text[f] for f in fs):
        return 'copy', "Hilt's aggregated metadata (`@AggregatedDeps`), which kapt writes itself"
    kinds = defaultdict(lambda: defaultdict(set))
    for f in fs:
        o = owners(f)
        proj = [k for k in o if k[0] != 'L']
        kind = 'copy' if lib or any(k in first for k in proj) or (o and not proj) else 'join' if proj else 'unknown'
        for k, v in o.items(): kinds[kind][k] |= v
        kinds[kind][('file', f)] = set()
    out = []
    for kind, o in kinds.items():
        files = [k[1] for k in o if k[0] == 'file']; o = {k: v for k, v in o.items() if k[0] != 'file'}
        head = f'{len(files)} files: ' if len(kinds) > 1 else ''
        if len(kinds) > 1 and len(files) == 1: head = '`%s`: ' % os.path.basename(files[0])
        byuse = sorted(o, key=lambda k: (-len(o[k]), str(k)))
        firsts = [name(k) for k in byuse if k in first]
        added = [name(k) for k in byuse if k[0] not in 'NL' and k not in first]
        nowhere = ['`%s`, named nowhere' % k[1] for k in byuse if k[0] == 'N']
        libs = [k[1] for k in byuse if k[0] == 'L']
        if lib: why = f'compiled classes of {lib}' + (f', merged with the lambdas of {listing(firsts)}' if firsts else '')
        elif kind == 'copy' and not firsts: why = 'compiled classes of ' + ', '.join(libs)
        elif kind == 'copy' and (len(o) > 3 or libs):
            among = (['internals of ' + ', '.join(libs)] if libs else []) + firsts
            why = f'merged lambdas of {len(o)} classes, among them {listing(among)}'
        elif kind == 'copy':
            why = f'second copy of the lambdas in {", ".join(firsts)}' + (f' (it also calls {", ".join(added + nowhere)})' if added or nowhere else '')
        elif kind == 'join':
            why = "join waiting for its owner's members: " + '; '.join(
                n + (' (`%s`)' % '`, `'.join(sorted(o[k])[:4]) if o[k] else '') for n, k in
                [(name(k), k) for k in byuse if k[0] not in 'NL'] + [('`%s` (named nowhere)' % k[1], k) for k in byuse if k[0] == 'N'])
        else:
            r = Counter()
            for f in files: r.update(reasons.get(f[len(SRC):], {}))
            why = 'calls and names no project class' + ('; the compile check: ' + '; '.join(x for x, _ in r.most_common(4)) if r else '')
        out.append(head + why)
    return ', '.join(sorted(kinds)), (f'{len(fs)} files: ' if len(fs) > 1 else '') + '. '.join(out)

pats = [l.strip() for l in open('exclude.txt') if l.strip()]
srcs = sorted(p for p in text if p.startswith(SRC))
under = {p: [f for f in srcs if (f.startswith(SRC + p[:-2]) if p.endswith('/**') else f == SRC + p)] for p in pats}
excluded = {f for fs in under.values() for f in fs}
reasons = compile_reasons()
rows = ['| pattern | kind | why |', '|---|---|---|']
for p in pats:
    kind, why = AFTER_ALL.get(p) or describe(under[p])
    rows.append(f'| `{p}` | {kind} | {why.replace("|", "/")} |')
readme = open('README.md').read()
start = readme.index('| pattern |'); end = readme.find('\n\n', start)
open('README.md', 'w').write(readme[:start] + '\n'.join(rows) + (readme[end:] if end >= 0 else '\n'))
print(len(pats), 'rows:', Counter(r.split(' | ')[1] for r in rows[2:]))
