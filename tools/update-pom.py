#!/usr/bin/env python3
"""Rewrites the flattened library list in pom.xml (between the two 'flat-list' markers) from
tools/flat-list.txt, the output of tools/resolve.py. Usage: tools/update-pom.py"""
import re
lines = [l.split(':') for l in open('tools/flat-list.txt').read().split() if l]
ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
deps = ''.join(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
               + ('<type>aar</type>' if t == 'aar' else '') + ex + '</dependency>\n'
               for g, a, v, t, *rest in lines if not rest and t != 'MISSING')
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- flat-list -->\n).*?(    <!-- /flat-list -->)', lambda m: m.group(1) + deps + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
